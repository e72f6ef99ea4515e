/*
 * Both emitBitmap and EditBitmapFlowBlock emit the activity's sourceBitmap to the given collector
 * once. When sourceBitmap is null they emit nothing, so the flow completes empty.
 */
package app.edit.actions

import android.graphics.Bitmap
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

suspend fun FlowCollector<Bitmap>.emitBitmap(activity: EditPhotoActivity) {
  activity.sourceBitmap?.let { emit(it) }
}

/**
 * The tool strip's load step (CallbackDispatcher kind 24): emits the activity's source bitmap.
 */
class EditBitmapFlowBlock(private val activity: EditPhotoActivity, continuation: Continuation<*>?) :
  suspend (FlowCollector<Any?>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Any?>) {
    activity.sourceBitmap?.let { collector.emit(it) }
  }
}
