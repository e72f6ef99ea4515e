/*
 * A cold Flow that writes sort positions for the given items under userId each time it is
 * collected, then emits true once. It first finds the highest existing sortOrder among the refs
 * for userId and numbers the items after it, in list order. Type 0 items go through the sort DAO
 * and type 1 items become album group rows, both carrying limit.
 */
package app.media3

import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable
import app.model2.SimpleAlbumItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LockerStatsFlow(
    private val repository: MediaRepository,
    private val userId: Long,
    private val items: ArrayList<SimpleAlbumItem>,
    private val limit: Int
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val sortDao = repository.database.sortDao()
        val existingSorts = sortDao.getRefsByGroupId(userId)
        // With no existing refs this is 0, so the first item gets order 1.
        val maxOrder = existingSorts.maxOfOrNull { it.sortOrder } ?: 0

        // With maxOrder 5, index 0 gets order 6 and index 2 gets 8; skipped types still use up
        // their number.
        items.forEachIndexed { index, item ->
            val newOrder = index + 1 + maxOrder
            // Items of any other album type are skipped.
            when (item.albumType) {
                0 -> {
                    // Type 0 drops the bucket's ref for this media type first and then upserts the sort row.
                    repository.database.sortDao().deleteByAlbumId(item.id, limit)
                    repository.database.sortDao().upsertSort(
                        AlbumGroupRefEntity(
                            item.id,
                            userId,
                            limit,
                            newOrder
                        )
                    )
                }

                1 -> {
                    repository.database.albumGroupDao().upsertGroup(
                        AlbumGroupTable(
                            item.id,
                            item.albumName,
                            userId,
                            limit,
                            newOrder
                        )
                    )
                }
            }
        }
        // This is reached only after every write succeeds; a DAO call that throws ends the
        // collection with no emission.
        collector.emit(true)
    }
}
