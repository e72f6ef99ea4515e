package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import app.flow2.U_2

class AlbumStateCollector(
    private val activity: PhotoPreviewActivity,
) {
    /**
     * Suspending; call from a coroutine. Each call reads albumState from getFileActionViewModel()
     * again.
     */
    suspend fun invokeSuspend() {
        val flow = activity.getFileActionViewModel().albumState
        U_2.i(flow, AlbumStateAction(activity))
    }
}
