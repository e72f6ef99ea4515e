/*
 * Routes a boolean dialog result to one of several editor screens, chosen by the position fixed at
 * construction. Each branch casts the activity to the screen type its position implies, so a
 * mismatched activity and position fail with ClassCastException on dispatch. Only the PDF branch
 * starts background work: it builds a flow that runs the export on the IO dispatcher and writes
 * loading, emitted values and errors into the view model's state inside the view model's scope.
 */
package app.editor.callbacks

import androidx.lifecycle.viewModelScope
import app.model2.LoadingState
import app.editor.EditErrorHandler
import app.main.BaseActivity
import app.media3.exportPdf
import ui.gif.MakeGifDialogFragment
import kotlinx.coroutines.flow.onEach
import app.ui.viewmodel.StateViewModel
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.ui.gif.MakeGifActivity
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow
import app.albums.FlowWrapper

/**
 * 对话框结果回调：按 position 分发到对应的 Activity。
 */
class DialogResultHandler(
    private val activity: BaseActivity<*>,
    private val position: Int
) {
    fun dispatchResult(result: Boolean) {
        when (position) {
            POS_IMAGE_EDITOR -> {
                if (result) {
                    (activity as ImageEditorActivity).showSnapshotDialog()
                }
            }

            // The GIF dialog is shown whatever the result is; this branch ignores the flag.
            POS_GIF_DIALOG -> {
                val dialog = MakeGifDialogFragment()
                dialog.show((activity as MakeGifActivity).supportFragmentManager, "")
            }

            POS_PDF_PREVIEW -> {
                val pdfActivity = activity as PDFPreviewActivity
                val uriList = pdfActivity.adapter.pageUris
                // The PDF branch also ignores the result; with no page URIs nothing is launched
                // and the state is left as it was.
                if (!uriList.isEmpty()) {
                    val viewModel = pdfActivity.viewModel
                    val isResumed = pdfActivity.isSaveAction
                    // flowOn applies only to the export upstream; the onStart and onEach state
                    // writes added after it run in the collector's context.
                    val flow = flow<Any?> { exportPdf(uriList, isResumed, viewModel.repository) }.flowOn(Dispatchers.IO)
                    // Loading first, then each progress step and the result, or the error.
                    val started = flow.onStart { viewModel.mutableState.value = LoadingState() }
                    val completed = started.catch(EditErrorHandler(viewModel, null, 9) as suspend FlowCollector<*>.(Throwable) -> Unit)
                    val caught = completed.onEach { viewModel.mutableState.value = it }
                    // The returned Job isn't kept, so the export stops only when the view model's
                    // scope is cancelled.
                    caught.launchIn(viewModel.viewModelScope)
                }
            }

            POS_SLIDESHOW -> {
                if (result) {
                    (activity as SlideshowActivity).onConfirmed()
                }
            }

            else -> {
                // Every position other than 0 to 3 lands here and assumes an EditPhotoActivity.
                if (result) {
                    (activity as EditPhotoActivity).onConfirmed()
                }
            }
        }
    }

    companion object {
        private const val POS_IMAGE_EDITOR = 0
        private const val POS_GIF_DIALOG = 1
        private const val POS_PDF_PREVIEW = 2
        private const val POS_SLIDESHOW = 3
    }
}
