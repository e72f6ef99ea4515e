package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AlbumIdsFlow(private val albums: List<FileEntry>, private val repo: MediaRepository) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Clears the trash flag of every entry's private file, then always emits true.
        repo.database.fileDeleteDao().setDeleted(albums.mapNotNull { it.sourcePrivateName }, false)
        collector.emit(true)
    }
}
