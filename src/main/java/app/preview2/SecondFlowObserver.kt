package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

import kotlinx.coroutines.flow.collectLatest
import app.model2.AlbumEvent

class SecondFlowObserver(private val activity: PhotoPreviewActivity) {
    suspend fun observe() {
        val flow = activity.mediaViewModel.sharedItems
        val handler = FileEntryUpdateHandler(activity)
        // Listens to the media view model's delete state, unlike FirstFlowObserver; newer values
        // cancel pending handling. The start value (no event yet) is skipped.
        flow.collectLatest { if (it is AlbumEvent) handler.emit(it) }
    }
}
