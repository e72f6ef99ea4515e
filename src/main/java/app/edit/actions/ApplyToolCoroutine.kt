/*
 * applyTool logs an analytics event for the chosen tool index, builds that tool's panel on the
 * given bitmap, and stores it in one of the activity's controller fields. For indexes 1, 5 and 7
 * it first launches a loading flow in the view model's scope. In that flow, items are produced on
 * Dispatchers.IO and pass through start, catch, result and completion handlers, all given the view
 * model. Each panel receives a result callback and an EditPhotoResetter built with its own number.
 * ApplyEditAction adapts applyTool to a suspend function that takes the bitmap a flow emits.
 */
package app.edit.actions

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.albums.FlowWrapper
import app.analytics.AnalyticsLogger
import app.editor.CropPanel as CropRotateController
import app.editor.CropRotatePanel
import app.editor.FilterPanel
import app.editor.FilterPanel2
import app.editor.MosaicPanel
import app.editor.StickerPanel
import app.editor.TextEditorPanel
import app.editor.WatermarkEditor
import app.editor.save.CallbackDispatcher
import app.editor2.EditorValueEmitter as AdjustLoadResult
import app.editor2.EditorStateEmitter as AdjustLoadStart
import app.editor2.SaveItemContinuation as FilterLoadResult
import app.editor2.LoadAllContinuation as FilterLoadStart
import app.editor2.DeleteFailureContinuation as LoadStateReset
import app.editor2.EditorErrorEmitter as LoadStateUpdate
import app.editor2.SaveListContinuation as StickerLoadResult
import app.editor2.RefreshContinuation as StickerLoadStart
import app.media3.FilterListProducer
import app.media3.LoadStickerItemsSuspend
import app.media3.ToolListProducer
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow

suspend fun applyTool(
  bitmap: Bitmap,
  activity: EditPhotoActivity,
  toolType: Int,
) {
  // An index outside 0 to 7 matches no branch, so nothing is logged, launched or assigned.
  when (toolType) {
    0 -> {
      AnalyticsLogger.getInstance().logEvent("edit_crop", null)
      // The crop panel is stored in the field named stickerController, and its result goes to
      // EditBitmapCallback rather than to editedBitmapCallback.
      activity.stickerController =
        CropRotateController(
          activity,
          activity.binding.root,
          bitmap,
          EditBitmapCallback(activity, 0),
          EditPhotoResetter(activity, 5),
          false,
          null,
        )
    }

    1 -> {
      AnalyticsLogger.getInstance().logEvent("edit_adjust", null)
      val viewModel = activity.viewModel
      val repository = viewModel.repository
      // The flow block hands its own collector to ToolListProducer.produce, so whatever the
      // producer emits becomes this flow's items, and producing runs on the IO dispatcher.
      val itemsFlow =
        flow<Any?> { ToolListProducer(repository).produce(this) }.flowOn(Dispatchers.IO).flowOn(Dispatchers.IO)
      // The start handler runs before the producer does, and both run inside the catch below, so
      // an exception from either reaches the catch.
      val startedFlow = itemsFlow.onStart(AdjustLoadStart(viewModel, null) as suspend FlowCollector<*>.() -> Unit)
      // The same catch and completion classes are reused by the adjust, sticker and filter
      // branches, with the third argument set to 0 here, 2 for stickers and 1 for filters.
      val updatedFlow = startedFlow.catch(LoadStateUpdate(viewModel, null, 0) as suspend FlowCollector<*>.(Throwable) -> Unit)
      val resultFlow = FlowWrapper(updatedFlow, AdjustLoadResult(viewModel, null), 6)
      // launchIn starts collecting in viewModelScope and returns at once, so loading is not tied
      // to this call and ends when that scope is cancelled. The panel below is built without
      // waiting for any items. The completion handler runs on normal end, on failure and on
      // cancellation.
      resultFlow.onCompletion(LoadStateReset(viewModel, null, 0) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModel.viewModelScope)
      // The panel is built right after loading is launched, so it exists before any items arrive.
      // It is stored in the field named mosaicController.
      activity.mosaicController =
        FilterPanel(
          activity, activity.binding.root, bitmap, EditPhotoCallback(activity, 1), EditPhotoResetter(activity, 3)
        )
    }

    2 -> {
      AnalyticsLogger.getInstance().logEvent("edit_text", null)
      activity.filterController =
        TextEditorPanel(
          activity,
          activity.binding.root,
          bitmap,
          editedBitmapCallback(activity, 25),
          EditPhotoResetter(activity, 2)
        )
    }

    3 -> {
      AnalyticsLogger.getInstance().logEvent("edit_watermark", null)
      activity.brushController =
        WatermarkEditor(
          activity,
          activity.binding.root,
          bitmap,
          editedBitmapCallback(activity, 26),
          EditPhotoResetter(activity, 1)
        )
    }

    4 -> {
      AnalyticsLogger.getInstance().logEvent("edit_mosaic", null)
      activity.textController =
        MosaicPanel(
          activity,
          activity.binding.root,
          bitmap,
          editedBitmapCallback(activity, 27),
          EditPhotoResetter(activity, 9)
        )
    }

    5 -> {
      AnalyticsLogger.getInstance().logEvent("edit_sticker", null)

      val viewModel = activity.viewModel
      val stickerRepository = viewModel.stickerRepository
      // The sticker branch casts LoadStickerItemsSuspend to the flow block, so the sticker
      // repository emits straight into this flow's collector on IO.
      val itemsFlow = flow(LoadStickerItemsSuspend(stickerRepository) as suspend FlowCollector<Any?>.() -> Unit).flowOn(Dispatchers.IO)
      val startedFlow = itemsFlow.onStart(StickerLoadStart(viewModel, null) as suspend FlowCollector<*>.() -> Unit)
      val updatedFlow = startedFlow.catch(LoadStateUpdate(viewModel, null, 2) as suspend FlowCollector<*>.(Throwable) -> Unit)
      val resultFlow = FlowWrapper(updatedFlow, StickerLoadResult(viewModel, null), 6)
      resultFlow.onCompletion(LoadStateReset(viewModel, null, 2) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModel.viewModelScope)
      activity.drawController =
        StickerPanel(
          activity,
          activity.binding.root,
          bitmap,
          editedBitmapCallback(activity, 28),
          EditPhotoResetter(activity, 4)
        )
    }

    6 -> {
      AnalyticsLogger.getInstance().logEvent("edit_blur", null)
      activity.cropRotatePanel =
        CropRotatePanel(
          activity, activity.binding.root, bitmap, EditBitmapCallback(activity, 1), EditPhotoResetter(activity, 0)
        )
    }

    7 -> {
      AnalyticsLogger.getInstance().logEvent("edit_filter", null)

      val viewModel = activity.viewModel
      val repository = viewModel.repository
      // Unlike the adjust producer, the filter producer also receives the bitmap being edited.
      val itemsFlow = flow<Any?> { FilterListProducer(bitmap, repository).produce(this) }.flowOn(Dispatchers.IO)
      val startedFlow = itemsFlow.onStart(FilterLoadStart(viewModel, null) as suspend FlowCollector<*>.() -> Unit)
      val updatedFlow = startedFlow.catch(LoadStateUpdate(viewModel, null, 1) as suspend FlowCollector<*>.(Throwable) -> Unit)
      val resultFlow = FlowWrapper(updatedFlow, FilterLoadResult(viewModel, null), 6)
      resultFlow.onCompletion(LoadStateReset(viewModel, null, 1) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModel.viewModelScope)
      // The filter panel gets its callback and resetter as the last two arguments, after 0, 0, 0f
      // and null.
      activity.cropController =
        FilterPanel2(
          activity,
          activity.binding.root,
          bitmap,
          0,
          0,
          0f,
          null,
          EditPhotoCallback(activity, 2),
          EditPhotoResetter(activity, 8)
        )
    }
  }
}

/** The edited bitmap of the text, watermark, mosaic and sticker panels goes to applyEditedBitmap. */
private fun editedBitmapCallback(activity: EditPhotoActivity, kind: Int) =
  CallbackDispatcher(1, activity, EditPhotoActivity::class.java, "applyEditedBitmap", "applyEditedBitmap(Landroid/graphics/Bitmap;)V", 0, kind)

/**
 * The tool strip's apply step (CallbackDispatcher kind 24): opens the panel of toolIndex on the
 * emitted bitmap.
 */
class ApplyEditAction(private val activity: EditPhotoActivity, private val toolIndex: Int, continuation: kotlin.coroutines.Continuation<*>?) :
  suspend (Any?) -> Unit {
  override suspend fun invoke(bitmap: Any?) {
    // A null or non-Bitmap argument makes this cast throw before any tool is applied.
    applyTool(bitmap as Bitmap, activity, toolIndex)
  }
}
