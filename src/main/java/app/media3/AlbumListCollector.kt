/*
 * Builds the album list shown to the user from a set of media files plus the album names an
 * AlbumList source supplies. Files are grouped into one MediaBucketList per showBucketName, and
 * each group keeps the sortOrder saved in bucketSortDao. Each source album that has no files is
 * then appended as an empty bucket, and the whole list is sorted once.
 */
package app.media3

import app.async.ItemSortComparator as SortComparator
import app.mapper.MediaItemMapper
import app.model2.MediaBucketList
import app.model2.PrivateDbFile
import app.settings.AlbumList

class AlbumListCollector(
    private val owner: MediaRepository,
    private val allowedAlbums: ArrayList<String>?
) {
    suspend operator fun invoke(
        albumSource: AlbumList,
        mediaItems: Iterable<PrivateDbFile>,
    ): List<MediaBucketList> {
        val results = mutableListOf<MediaBucketList>()
        // Saved rows are keyed by bucketName, and associateBy keeps the last row for a repeated
        // name; an album with no saved row falls back to sortOrder 0.
        val previousMap = owner.database.bucketSortDao().getAll()
            .associateBy { it.bucketName }

        // Process actual media items with sort order
        val processedAlbums = mediaItems
            .groupBy { it.showBucketName }
            .map { (albumName, files) ->
                MediaBucketList(
                    bucketId = -1L,
                    bucket = albumName,
                    mediaList = files.mapNotNull {
                        // mapNotNull drops each file that toFileEntry turns into null, so a group
                        // can end up with an empty mediaList.
                        MediaItemMapper
                            .toFileEntry(it, owner.localizedContext)
                    },
                    enable = allowedAlbums?.contains(albumName) != true,
                    sortOrder = previousMap[albumName]?.sortOrder ?: 0
                )
            }
        // Empty source albums are appended after every album that has files, so the order before
        // sorting is: albums with files first, then empty ones.
        results.addAll(processedAlbums)

        // Add remaining albums from provider
        albumSource.albumList.forEach { albumName ->
            if (processedAlbums.none { it.bucket == albumName }) {
                // enable is false only when allowedAlbums is non-null and lists the name; a null
                // allowedAlbums enables every bucket.
                results += MediaBucketList(
                    bucketId = -1L,
                    bucket = albumName,
                    mediaList = emptyList<Any>(),
                    enable = allowedAlbums?.contains(albumName) != true,
                    sortOrder = previousMap[albumName]?.sortOrder ?: 0
                )
            }
        }

        // Apply initial sort
        if (results.size > 1) {
            // Sorting is skipped for zero or one bucket.
            results.sortWith(SortComparator(15))
        }

        return results
    }
}
