/*
 * Collects the file action view model's action results with ErrorToastCoroutine; a newer result
 * cancels unfinished handling.
 */
package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

import kotlinx.coroutines.flow.collectLatest

class ThirdFlowObserver(private val activity: PhotoPreviewActivity) {
    suspend fun observe() {
        val flow = activity.fileActionViewModel.actionResult
        val collector = ErrorToastCoroutine(activity, null) as suspend (Any?) -> Unit
        flow.collectLatest(collector)
    }
}
