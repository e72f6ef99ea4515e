/*
 * Runs a group query built from the name and the group id as a writable transaction on the sort
 * database, then emits true.
 */
package app.media3

import androidx.room.util.performSuspending
import album.db.AlbumGroupQuery
import app.model2.AlbumGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteByNameFlow(private val entry: AlbumGroup, private val name: String, private val repo: MediaRepository) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        performSuspending(repo.database.sortDao().db, false, true, AlbumGroupQuery(name, entry.id))
        collector.emit(true)
    }
}
