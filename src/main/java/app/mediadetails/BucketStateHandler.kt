package app.mediadetails

import app.logging.Logger
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.SuccessResult2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the move or copy result: the sheet closes once the entries are in the album, a failure
 * is logged and the sheet stays open.
 */
class BucketStateHandler(
    private val fragment: FolderPickerSheet,
) : FlowCollector<AlbumEvent> {
    override suspend fun emit(value: AlbumEvent) {
        when (value) {
            is SuccessResult2<*> -> fragment.dismissAllowingStateLoss()
            is ErrorResult2 -> Logger.error("Move or copy to album failed: ${value.error.message}")
        }
    }
}
