package media

import android.net.Uri
import app.media3.MediaRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops the album's chosen cover: its album_cover row by id and the saved cover file, then emits
 * true. The same two steps saveCoverImage runs before it stores a new cover.
 */
class UpdateCoverBlock(
    private val repository: MediaRepository,
    private val coverId: String,
    private val uri: Uri
) : suspend (FlowCollector<Boolean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        repository.database.fileDao().deleteCoverById(coverId)
        repository.localizedContext.contentResolver.delete(uri, null, null)
        collector.emit(true)
    }
}
