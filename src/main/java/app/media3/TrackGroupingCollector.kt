/*
 * Turns each list of file entries into a single AlbumGroup for the accountId group and emits it.
 * Entries are filtered by mode and grouped by bucket. Each child group is re-queried and built
 * with buildAlbum, and the group's bucket references become AlbumBucket items. Both kinds are
 * merged and sorted, and the first four supply the thumbnails.
 */
package app.media3

import app.async.ItemSortComparator as SortComparator
import app.model2.AlbumBucket
import app.model2.AlbumCoverInfo
import app.model2.AlbumGroup
import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

class TrackGroupingCollector(
    private val downstream: FlowCollector<AlbumGroup>,
    private val mode: Int,
    private val repository: MediaRepository,
    private val accountId: Long
) : FlowCollector<List<FileEntry>> {
    override suspend fun emit(value: List<FileEntry>) {
        // Mode -1 keeps only flagged entries, mode 1 only unflagged ones, any other mode keeps all
        val filteredFiles = when (mode) {
            -1 -> value.filter { it.isVideo }
            1 -> value.filter { !it.isVideo }
            else -> value
        }
        // Buckets left with no entries after filtering are absent from this map.
        val filesByBucketId = filteredFiles.groupBy { it.bucketId }
        val rootGroupData = repository.database.albumGroupDao().getChildGroups(accountId)

        val albums = rootGroupData.subGroups.map { subGroupData ->
            val subGroupDataResolved = repository.database.albumGroupDao().getChildGroups(subGroupData.groupId)
            repository.buildAlbum(subGroupDataResolved, filesByBucketId, mode)
        }

        val albumCover = repository.database.sortDao().getRefsByGroupId(accountId)
            .mapNotNull { ref ->
                val bucketFiles = filesByBucketId[ref.albumId] ?: return@mapNotNull null
                // bucketFiles.first().bucketId equals ref.albumId, since it is the groupBy key.
                val coverEntity = repository.database.fileDao().findCover(bucketFiles.first().bucketId, mode)
                AlbumBucket(
                    id = ref.albumId,
                    albumName = bucketFiles.first().bucketName,
                    parentGroupId = accountId,
                    sortOrder = ref.sortOrder,
                    coverInfo = coverEntity?.let { AlbumCoverInfo(it.id, it.coverImageUriString) },
                    mediaList = bucketFiles,
                )
            }
        // Child groups and buckets interleave in one sorted order. Fewer than four items just
        // gives fewer thumbnails, subGroup keeps the whole list, and a null parent id becomes 0L.
        val all = (albums + albumCover).sortedWith(SortComparator(12))
        // The group's covers are taken from its first four sorted items
        downstream.emit(
            all
                .take(4)
                .let { repository.coverUris(it) }
                .let { coverUri ->
                    AlbumGroup(
                        id = accountId,
                        albumName = rootGroupData.group.groupName,
                        parentGroupId = rootGroupData.group.parentGroupId ?: 0L,
                        sortOrder = rootGroupData.group.sortOrder,
                        thumbs = coverUri,
                        subGroup = all,
                    )
                }
            )

    }
}
