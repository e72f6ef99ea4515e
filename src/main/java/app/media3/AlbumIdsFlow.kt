package app.media3

import app.model2.FileEntry
import app.storage.updateKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AlbumIdsFlow(private val albums: List<FileEntry>, private val repo: MediaRepository) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Passes false to updateKeys for every album's record key, then always emits true.
        updateKeys(repo.database.keyRecordDao(), albums.map { it.recordKey }, false)
        collector.emit(true)
    }
}
