/*
 * Feeds each delete-state value from the file action view model to a FirstFlowCollector,
 * cancelling unfinished handling when a newer value arrives.
 */
package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

import kotlinx.coroutines.flow.collectLatest

class FirstFlowObserver(private val activity: PhotoPreviewActivity) {
    suspend fun observe() {
        val flow = activity.fileActionViewModel.deleteState
        val collector = FirstFlowCollector(activity)
        flow.collectLatest { collector.emit(it) }
    }
}
