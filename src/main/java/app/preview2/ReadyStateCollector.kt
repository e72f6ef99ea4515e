package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import kotlinx.coroutines.flow.collectLatest

class ReadyStateCollector(
    private val activity: PhotoPreviewActivity,
) {
    /**
     * Suspending; call from a coroutine. Each call reads readyState from getMediaViewModel()
     * again.
     */
    suspend fun invokeSuspend() {
        val flow = activity.mediaViewModel.readyState
        flow.collectLatest(StateCollector(activity, null) as suspend (Any?) -> Unit)
    }
}
