/*
 * Wraps a Long collector so that each value it receives is first used as a parent group id. Every
 * item's position under that group is written to the database, and only then is the value passed
 * downstream. Buckets get a reference row and groups get a group row, each with index as the media
 * type.
 */
package app.media3

import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable
import app.model2.AlbumItem
import kotlinx.coroutines.flow.FlowCollector

class IndexedItemFlow(
    private val downstream: FlowCollector<Long>,
    private val items: List<AlbumItem>,
    private val repository: MediaRepository,
    private val index: Int
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // itemIndex counts every item, so skipped item kinds leave gaps: for [bucket, other,
        // group], sortOrder is 0 and 2.
        items.forEachIndexed { itemIndex, it ->
            when (it) {
                is AlbumBucket -> {
                    // The delete runs before the insert, so it cannot remove the row just written.
                    repository.database.sortDao().deleteByAlbumId(it.id, index)
                    repository.database.sortDao().insertRef(
                        AlbumGroupRefEntity(
                            albumId = it.id,
                            albumGroupId = value,
                            mediaType = index,
                            sortOrder = itemIndex
                        )
                    )
                }

                is AlbumGroup -> {
                    repository.database.albumGroupDao().insertGroup(
                        AlbumGroupTable(
                            parentGroupId = value,
                            groupName = it.albumName,
                            mediaType = index,
                            sortOrder = itemIndex,
                            groupId = it.id
                        )
                    )
                }

                else -> {}
            }
        }
        // Forwarded only after every item has been written.
        downstream.emit(value)
    }

}
