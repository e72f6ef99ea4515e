/*
 * Files an album bucket or group under the requested group at one past that group's highest sort
 * order, then emits true.
 */
package app.media3

import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable
import app.model2.AlbumItem
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<Boolean>.resolveMaxRank(
    repository: MediaRepository,
    request: AlbumGroup,
    target: AlbumItem,
    depth: Int
) {
    val references = repository.database.sortDao().getRefsByGroupId(request.id)
    // New entries are placed after the highest existing rank
    val rankValue = (references.maxOfOrNull { it.sortOrder } ?: 0) + 1

    if (target is AlbumBucket) {
        repository.database.sortDao().apply {
            // The delete runs before the upsert, so the bucket is left with only the new reference
            // at this depth.
            deleteByAlbumId(target.id, depth)

            upsertSort(AlbumGroupRefEntity(target.id, request.id, depth, rankValue))
        }
    } else if (target is AlbumGroup) {
        repository.database.albumGroupDao().upsertGroup(AlbumGroupTable(target.id, target.albumName, request.id, depth, rankValue))
    }

    // Emits true even when the target is neither type and nothing was written.
    emit(true)
}
