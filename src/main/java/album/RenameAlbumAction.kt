/*
 * Handles each rename result: logs it, publishes it on loadTrigger, runs cleanup when albumId
 * equals displayMode, otherwise deleteAlbum plus a TimedValueEvent post.
 */
package album

import com.jeremyliao.liveeventbus.LiveEventBus
import app.event.TimedValueEvent
import kotlinx.coroutines.delay
import app.model2.SuccessResult2
import app.logging.Logger

class RenameAlbumAction(
    private val albumId: Long,
    private val viewModel: AlbumViewModel
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(success: Boolean) {
        Logger.log("renameAlbum success: $success")
        viewModel.loadTrigger.value = SuccessResult2(success, 0)

        val currentId = viewModel.displayMode
        if (albumId == currentId.toLong()) {
            viewModel.cleanup()
        } else {
            viewModel.deleteAlbum(albumId)
            LiveEventBus
                .get(TimedValueEvent::class.java)
                .post(TimedValueEvent(currentId))
        }
        // Both branches only launch flows and return at once, so this fixed pause, not their
        // completion, decides when refreshAlbums starts.
        delay(500L)
        viewModel.refreshAlbums()
    }
}
