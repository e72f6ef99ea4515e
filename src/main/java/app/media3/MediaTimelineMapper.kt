/*
 * Turns each list of FileEntry it receives into a display list and passes the result to the
 * wrapped collector. The constructor used sets kind, which picks the path. The timeline path sorts
 * if asked, filters, then outputs date headers, each followed by that date's files. The album path
 * groups entries into buckets, builds the stored groups through the repository, adds the buckets
 * no non-root group claims, then sorts them all together. Both paths share the mode filter, and
 * payload holds the SortType or MediaRepository that each path casts back.
 */
package app.media3

import androidx.room.util.performSuspending
import app.async.ItemSortComparator as SortComparator
import app.model2.*
import app.settings.SortType
import kotlinx.coroutines.flow.FlowCollector

class MediaTimelineMapper private constructor(
    private val kind: Int,
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
    private val payload: Any
) : FlowCollector<Any?> {

    // kind 0 – timeline view: the filtered media grouped by date
    constructor(
        downstream: FlowCollector<Any?>,
        sortType: SortType,
        mode: Int
    ) : this(0, downstream, mode, sortType)

    // kind 1 – album view: the stored groups plus the buckets that are not
    // assigned to a group of another media type
    constructor(
        downstream: FlowCollector<Any?>,
        mode: Int,
        repo: MediaRepository
    ) : this(1, downstream, mode, repo)

    /**
     * Each upstream value must be a List, or the cast throws before anything reaches downstream.
     */
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            emitTimeline(value as List<FileEntry>)
        } else {
            emitAlbums(value as List<FileEntry>)
        }
    }

    /**
     * -1 keeps only videos and 1 keeps only non-video entries. Any other mode, such as 0, passes
     * the list through unchanged. The album path also passes mode to its database queries as the
     * media type.
     */
    private fun filterByMode(entries: List<FileEntry>): List<FileEntry> = when (mode) {
        -1   -> entries.filter { it.isVideo }
        1    -> entries.filter { !it.isVideo }
        else -> entries
    }

    private suspend fun emitTimeline(mediaList: List<FileEntry>) {
        val sortType = payload as SortType
        var ordered = mediaList
        // Sorting runs only for LATEST_AT_BOTTOM and before filtering; every other sort type keeps
        // the upstream order.
        if (sortType == SortType.LATEST_AT_BOTTOM) {
            ordered = ordered.sortedWith(SortComparator(9))
        }
        ordered = filterByMode(ordered)
        // LinkedHashMap keeps dates in first-seen order and merges entries with the same date even
        // when they are not adjacent, so dates A, B, A give header A with two files, then header
        // B.
        val grouped = LinkedHashMap<String, MutableList<FileEntry>>()
        for (entry in ordered) {
            grouped.getOrPut(entry.dateAddedString) { mutableListOf() }.add(entry)
        }
        val result = buildList<Any> {
            for ((date, items) in grouped) {
                add(DateMediaItem(date))
                items.forEach { add(FileMediaItem(it)) }
            }
        }
        downstream.emit(result)
    }

    private suspend fun emitAlbums(mediaList: List<FileEntry>) {
        val repo = payload as MediaRepository
        // Buckets are keyed by bucketId in first-seen order after the mode filter; the same map is
        // given to buildAlbum for every group.
        val bucketsAll = LinkedHashMap<Long, MutableList<FileEntry>>()
        for (entry in filterByMode(mediaList)) {
            bucketsAll.getOrPut(entry.bucketId) { mutableListOf() }.add(entry)
        }
        val groupEntities = repo.database.albumGroupDao().getGroupsByMediaType(mode)
        val refDao = repo.database.sortDao()
        val refsAll = run {
            refDao.queryByMediaType(mode)
        }
        val groupRefs = refsAll
            .filter { it.mediaType == mode }
        val groupRefMap = groupRefs.associateBy { it.albumId }

        val groups = groupEntities.map { entity ->
            repo.buildAlbum(entity, bucketsAll, mode)
        }
        // Buckets with a ref under a group other than the root (group id = mode) are in that group
        // and left out of the standalone list. Root refs only supply sort order.
        val groupedBucketIds = refsAll
            .filter { it.albumGroupId != mode.toLong() }
            .map { it.albumId }
            .toSet()
        val standalone = bucketsAll
            .filterKeys { it !in groupedBucketIds }
            .map { (bucketId, items) ->
                val first = items.first()
                // One cover lookup runs per standalone bucket, and coverInfo stays null when none
                // is found.
                val cover = repo.database.fileDao().findCover(first.bucketId, mode)
                val coverInfo = cover?.let {
                    AlbumCoverInfo(
                        coverId = it.id,
                        coverImageUriString = it.coverImageUriString
                    )
                }
                // A bucket with no ref for this media type gets sort order 0.
                val order = groupRefMap[bucketId]?.sortOrder ?: 0
                AlbumBucket(
                    id = bucketId,
                    albumName = first.bucketName,
                    parentGroupId = 0L,
                    sortOrder = order,
                    mediaList = items,
                    coverInfo = coverInfo
                )
            }
        // The groups and standalone buckets are ordered together by the comparator, so the order
        // of concatenation does not set the final order.
        val merged = groups
            .plus(standalone)
            .sortedWith(SortComparator(11))
        downstream.emit(merged)
    }
}
