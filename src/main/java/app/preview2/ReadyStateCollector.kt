package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import app.flow2.U_2

class ReadyStateCollector(
    private val activity: PhotoPreviewActivity,
) {
    /**
     * Suspending; call from a coroutine. Each call reads readyState from getMediaViewModel()
     * again.
     */
    suspend fun invokeSuspend() {
        val flow = activity.getMediaViewModel().readyState
        U_2.i(flow, ReadyStateAction(activity))
    }
}
