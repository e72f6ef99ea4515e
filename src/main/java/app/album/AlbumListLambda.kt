/*
 * Supplies suspend helpers that feed bucket lists into flow collectors. They forward the
 * repository's media flow, report a failure as an empty list plus an error result, and store a
 * sort type before emitting what FlowCollectSwitch yields for the sort signal. buildAlbumList
 * splits media into trashed and non-trashed entries and groups the non-trashed ones into one
 * bucket per album. It adds the listed albums that have no media, sorts the buckets and stores
 * their order on the first run, then appends a trash bucket and a hidden bucket. The two
 * mapAndEmit helpers apply a transform and emit its result.
 */
package app.album

import com.brivinor.photoeditor.R
import app.async.ItemSortComparator as SortComparator
import app.mapper.MediaItemMapper
import app.media2.SortOrderViewModel
import app.media3.FlowCollectSwitch
import app.media3.MediaRepository
import app.model2.ErrorResult2
import app.model2.PrivateBucket
import app.model2.PrivateBucketSort
import app.model2.PrivateDbFile
import app.settings.AlbumList
import app.settings.SortType
import app.viewmodel.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class AlbumListLambda {
    suspend fun collectMediaFlow(
        owner: AlbumViewModel,
        collector: FlowCollector<List<PrivateBucket>>
    ) {
        collector.emitAll(owner.appRepository.mediaFlow)
    }

    suspend fun reportError(
        owner: SettingsViewModel,
        collector: FlowCollector<List<PrivateBucket>>,
        throwable: Throwable
    ) {
        throwable.printStackTrace()
        // The empty list gives collectors a value even on failure, and only then is the error
        // published on errorState.
        collector.emit(emptyList())
        owner.errorState.value = ErrorResult2(throwable, 0)
    }

    suspend fun collectSortOrder(
        owner: SortOrderViewModel,
        collector: FlowCollector<List<PrivateBucket>>,
        sortType: SortType
    ) {
        // The sort type is stored before the signal flow is collected, so sortOrder already holds
        // it while that flow emits.
        owner.sortOrder.value = sortType
        collector.emitAll(
            FlowCollectSwitch(owner.repository.sortSignal, sortType, 0)
                .flowOn(Dispatchers.Default)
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
         // Trashed entries go only into the trash bucket, and all others are grouped by album.
         mediaList.forEach {
             mediaEntry ->
             if (!mediaEntry.isTrashed) albumEntry.add(mediaEntry)
             else trashEntry.add(mediaEntry)
         }
         // Stored sort values are keyed by bucket name. When the table is empty, this run's
         // positions are saved further down.
         val sortOrder = repository.database.bucketSortDao().getAll()
            .associateBy(PrivateBucketSort::name)
         val isEmptySortOrder = sortOrder.isEmpty()
         // groupBy keeps albums in first-seen order, so the index gives a default sort. For
         // example, albums A then B with no stored order get sort 1 and 2.
         val map = albumEntry.groupBy {
             it.album }
         val result2 = map.entries.mapIndexed {
             index, (key, value) ->
             PrivateBucket(
                 name = key,
                 itemCount = value.size,
                 type = 0,
                 sort = sortOrder[key]?.sort ?: (index + 1),
                 items = value.mapNotNull { mediaEntry ->
                      MediaItemMapper.toFileEntry(mediaEntry, repository.localizedContext)
                 }
             )
         }
         result.addAll(result2)

         // Empty albums continue the numbering after the filled ones
         result.addAll(albumList.albumList.mapIndexed {
                 // The index counts every album in albumList, including filled ones that are
                 // skipped. With 2 filled albums, an empty album at list index 1 gets sort 2 + 1 +
                 // 1 = 4.
                 index, s ->
             if (result2.find { it.name == s } == null)
                 PrivateBucket(s, 0, 1,
                 sort = sortOrder[s]?.sort ?: (result2.size + index + 1))
             else null
         }.filterNotNull()
         )

         // Sorting happens before the trash and hidden buckets are appended, so those two always
         // stay at the end.
         if (result.size > 1) {
             result.sortWith(SortComparator(10))
         }
         // Only when no order was stored are the sorted positions written, and later builds read
         // them back through sortOrder.
         if (isEmptySortOrder) {
             val entry = result.map {
                 PrivateBucketSort(it.name, it.sort)
             }
             repository.database.bucketSortDao().insertAll(entry)
         }

         result += PrivateBucket(
             name = repository.localizedContext().getString(R.string.trashFolder),
             itemCount = trashEntry.size,
             type = 2,
             items = trashEntry.mapNotNull {
                 mediaEntry ->
                 MediaItemMapper.toFileEntry(mediaEntry, repository.localizedContext)
             }
         )

         // The hidden bucket is added with no items and a count of 0.
         result += PrivateBucket(
             name = repository.localizedContext().getString(R.string.hidden),
             itemCount = 0,
             type = 3
         )

         return result
    }

    /**
     * Runs the suspend transform first, then emits its result on the collector.
     */
    suspend fun <T, R> mapAndEmit(
        transform: suspend (value: T) -> R,
        collector: FlowCollector<R>,
        value: T
    ) = collector.emit(transform(value))

    suspend fun <T1, T2, R> mapAndEmitPair(
        transform: suspend (value1: T1,
                            value2: T2)
        -> R,
        collector: FlowCollector<R>,
        value: Array<Any?>) {
        // The first two entries of value are read as T1 and T2 without checking their types.
        @Suppress("UNCHECKED_CAST")
        collector.emit(transform(
            value[0] as T1, value[1] as T2))
    }
}
