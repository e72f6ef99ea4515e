/*
 * Builds the private gallery's bucket list from the configured album names and the private file
 * table. collectMediaFlow combines the two sources, and buildAlbumList recomputes the whole list
 * each time either one emits. Files not in the trash are grouped by showBucketName into filled
 * buckets. Configured names that have no files become empty type-1 buckets. The list is then
 * sorted, its order is saved when no sort rows exist yet, and the trash and hidden buckets are
 * appended.
 */
package app.album

import com.brivinor.photoeditor.R
import app.async.ItemSortComparator as SortComparator
import app.mapper.MediaItemMapper
import app.media3.MediaRepository
import app.model2.PrivateBucket
import app.model2.PrivateBucketSort
import app.model2.PrivateDbFile
import app.settings.AlbumList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Private-locker role of the merged AlbumListLambda: the bucket list of the private gallery.
 */
class PrivateBucketListLoader {
    // Rebuilt whenever private_albums.pb or the private file table changes.
    suspend fun collectMediaFlow(
        owner: AlbumViewModel,
        collector: FlowCollector<List<PrivateBucket>>
    ) {
        val repository = owner.appRepository
        collector.emitAll(
            combine(
                repository.configRepository.privateAlbums.data,
                repository.database.fileDeleteDao().observeAll()
            ) { albumList, mediaList -> buildAlbumList(repository, albumList, mediaList) }
        )
    }

    suspend fun buildAlbumList(
        repository: MediaRepository,
        albumList: AlbumList,
        mediaList: List<PrivateDbFile>
    ): List<PrivateBucket> {
         val result = mutableListOf<PrivateBucket>()
         val albumEntry = mutableListOf<PrivateDbFile>()
         val trashEntry = mutableListOf<PrivateDbFile>()
         mediaList.forEach {
             mediaEntry ->
             if (!mediaEntry.isTrash) albumEntry.add(mediaEntry)
             else trashEntry.add(mediaEntry)
         }
         // Stored orders, keyed by bucket name, take precedence over the index-based defaults
         // below.
         val sortOrder = repository.database.bucketSortDao().getAll()
            .associateBy(PrivateBucketSort::bucketName)
         // Read before insertAll, so sort rows are only seeded by a build that finds the table
         // empty.
         val isEmptySortOrder = sortOrder.isEmpty()
         val map = albumEntry.groupBy {
             it.showBucketName }
         val result2 = map.entries.mapIndexed {
             // Default order is the group's position plus one; for example, the second group gets
             // 2 unless a stored order exists.
             index, (key, value) ->
             PrivateBucket(
                 bucketName = key,
                 itemCount = value.size,
                 bucketType = 0,
                 sortOrder = sortOrder[key]?.sortOrder ?: (index + 1),
                 fileEntries = value.mapNotNull { mediaEntry ->
                      MediaItemMapper.toFileEntry(mediaEntry, repository.localizedContext)
                 }
             )
         }
         result.addAll(result2)

         // Empty albums continue the numbering after the filled ones
         result.addAll(albumList.albumList.mapIndexed {
                 index, s ->
             if (result2.find { it.bucketName == s } == null)
                 // The index counts every configured name, including filled ones; for example,
                 // with 3 filled buckets, an empty name at index 2 gets 3 + 2 + 1 = 6.
                 PrivateBucket(s, 0, 1,
                 sortOrder = sortOrder[s]?.sortOrder ?: (result2.size + index + 1))
             else null
         }.filterNotNull()
         )

         if (result.size > 1) {
             result.sortWith(SortComparator(10))
         }
         if (isEmptySortOrder) {
             val entry = result.map {
                 PrivateBucketSort(it.bucketName, it.sortOrder)
             }
             repository.database.bucketSortDao().insertAll(entry)
         }

         // Trash and hidden are added after sorting and saving, so they end the list and never get
         // sort rows.
         result += PrivateBucket(
             bucketName = repository.localizedContext.getString(R.string.trashFolder),
             itemCount = trashEntry.size,
             bucketType = 2,
             fileEntries = trashEntry.mapNotNull {
                 mediaEntry ->
                 MediaItemMapper.toFileEntry(mediaEntry, repository.localizedContext)
             }
         )

         result += PrivateBucket(
             bucketName = repository.localizedContext.getString(R.string.hidden),
             itemCount = 0,
             bucketType = 3
         )

         return result
    }
}
