package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

internal class MediaDeleteCheck(
    private val owner: MediaRepository,
    private val name: String,
    private val items: ArrayList<FileEntry>,
) {
    /**
     * Moves the private items into the private album name; emits true when a record moved.
     */
    suspend operator fun FlowCollector<Boolean>.invoke() {
        val dao = owner.database.fileDeleteDao()
        emit(
            dao.deleteAlbumFiles(name, items.mapNotNull { it.sourcePrivateName }) > 0
        )
    }
}
