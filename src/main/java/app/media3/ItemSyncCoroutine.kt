/*
 * Walks the items in order and saves each one's list index as its sort position under viewType.
 * Groups are saved through a sort update, and buckets through a reference row per bucket, album
 * and view type that is updated when present and inserted otherwise. Items of other kinds are
 * skipped but still use up an index, so in [group, other, bucket] the bucket gets 2.
 */
package app.media3

import album.db.AlbumGroupSortUpdate
import album.db.FindGroupRefQuery
import album.db.UpdateGroupRefSortQuery
import androidx.room.util.performSuspending
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumItem
import kotlin.collections.forEachIndexed
import kotlinx.coroutines.flow.FlowCollector

// Stores each item's position for the view type, then reports success.
class ItemSyncCoroutine(
    val items: List<AlbumItem>,
    val repository: MediaRepository,
    val viewType: Int,
    val albumId: Long,
) : suspend (FlowCollector<Boolean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        items.forEachIndexed { pos, item ->
            when (item) {
                is AlbumGroup -> {
                    val groupId = item.albumId
                    val dao = repository.database.albumGroupDao()
                    // Runs as a write inside a transaction; the two flags are Room's read-only and
                    // in-transaction switches.
                    performSuspending(
                        dao.db,
                        false,
                        true,
                        AlbumGroupSortUpdate(pos, groupId, viewType)
                    )
                }
                is AlbumBucket -> {
                    val bucketId = item.id
                    val dao = repository.database.sortDao()
                    // A read-only lookup without a transaction decides between update and insert.
                    val entity = performSuspending(
                        dao.db,
                        true,
                        false,
                        FindGroupRefQuery(bucketId, albumId, viewType)
                    )
                    if (entity != null) {
                        val updateDao = repository.database.sortDao()
                        performSuspending(
                            updateDao.db,
                            false,
                            true,
                            UpdateGroupRefSortQuery(bucketId, pos, viewType, albumId)
                        )
                    } else {
                        // The insert runs through the DAO directly, outside performSuspending.
                        val ref = AlbumGroupRefEntity(bucketId, albumId, viewType, pos)
                        repository.database.sortDao().insert(ref)
                    }
                }
                else -> {}
            }
        }
        // Reached only if every write returned normally; a thrown error ends the flow without
        // emitting.
        collector.emit(true)
    }
}
