/*
 * Holds the state for moving, copying and locking files into albums as three state flows, each fed
 * by a mutable source that the handlers or transfer methods overwrite. The album list goes through
 * eventSource, transfer outcomes through resultSource and album names through itemsSource. Each
 * write replaces the previous value, so collectors see only the latest state. The transfer methods
 * do their file work on Dispatchers.IO and report the outcome into resultSource from
 * viewModelScope.
 */
package app.albums

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.media3.MediaRepository
import app.media3.MediaDeleteCheck
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.flow2.InitialValue
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import app.measurement.service.ScopeFactory
import app.async.MediaUtils
import app.logging.Logger
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.FileEntry
import app.model2.LoadingState
import app.model2.MediaBucketList
import app.model2.SuccessResult2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val repository: MediaRepository
) : ViewModel() {

    val eventSource: MutableStateFlow<Any?> = ScopeFactory.mutableSource()
    val events: StateFlow<Any?> = ScopeFactory.stateOf(
        eventSource,
        viewModelScope,
        InitialValue()
    )

    val resultSource: MutableStateFlow<Any?> = ScopeFactory.mutableSource()
    val results: StateFlow<Any?> = ScopeFactory.stateOf(
        resultSource,
        viewModelScope,
        InitialValue()
    )

    /**
     * Unlike the other two sources, this one is not built by ScopeFactory and starts as an empty
     * list, so items reads as empty before any names arrive.
     */
    val itemsSource: MutableStateFlow<Any?> = MutableStateFlow(emptyList<Any?>())

    val items: StateFlow<Any?> = itemsSource.stateIn(
        viewModelScope,
        InitialValue(),
        emptyList<Any?>()
    )

    // The folder picker's names for the three states: the album list (events), the move or copy
    // result (results) and the album names (items).
    val albumState: Flow<AlbumEvent> = events.filterIsInstance()
    /**
     * Only values that are AlbumEvent instances pass; any other value written to the source is
     * skipped by collectors of these flows.
     */
    val bucketState: Flow<AlbumEvent> = results.filterIsInstance()
    val bucketListState: StateFlow<Any?> get() = items

    fun onAlbumsLoading() {
        eventSource.value = LoadingState()
    }

    fun onAlbumsLoaded(albums: List<MediaBucketList>) {
        eventSource.value = SuccessResult2(albums, 0)
    }

    fun onAlbumsError(error: Throwable) {
        error.printStackTrace()
        eventSource.value = ErrorResult2(error, 0)
    }

    fun onBucketChangesLoading() {
        // Loading and failure both clear the names, so the picker shows no stale list while a
        // query is pending or after it fails.
        itemsSource.value = emptyList<String>()
    }

    fun onBucketChangesError(error: Throwable) {
        itemsSource.value = emptyList<String>()
    }

    fun onBucketChanged(names: List<String>) {
        Logger.log("queryAllAlbumNames success: $names")
        itemsSource.value = names
    }

    /** The albums that already hold one of [sourceEntries] come back disabled. */
    fun markSourceAlbums(albums: List<MediaBucketList>, sourceEntries: List<FileEntry>): List<MediaBucketList> {
        // Take albums with bucketIds 1 and 2 and entries that all come from bucket 1: only the
        // first album comes back with enable false.
        val sourceBuckets = sourceEntries.map { it.bucketId }.toSet()
        // Albums whose bucket is not in sourceBuckets are returned as the same objects.
        return albums.map { if (it.bucketId in sourceBuckets) it.copy(enable = false) else it }
    }

    /** Moves ([isMove]) or copies the entries into [relativePath]; the result is 0 for a move, 1 for a copy. */
    fun exportFilesToAlbum(isMove: Boolean, fileEntries: List<FileEntry>, relativePath: String) {
        val context = repository.localizedContext
        // The returned Job is not kept, so each call runs on its own and a later call does not
        // cancel an earlier transfer.
        flow {
            // A move counts as done when moveFiles returns true, and a copy when transferEntries
            // returns a non-empty result. A false result still reaches onEach and becomes an error
            // state, while thrown exceptions go to catch.
            emit(if (isMove) MediaUtils.moveFiles(context, fileEntries, relativePath)
                else MediaUtils.transferEntries(context, fileEntries, relativePath, false).isNotEmpty())
        }
            .flowOn(Dispatchers.IO)
            .onStart { resultSource.value = LoadingState() }
            .catch { error -> error.printStackTrace(); resultSource.value = ErrorResult2(error, 0) }
            .onEach { done -> resultSource.value = if (done) SuccessResult2(if (isMove) 0 else 1, 0) else ErrorResult2(IllegalStateException("Nothing was transferred"), 0) }
            .launchIn(viewModelScope)
    }

    /** Puts the entries into the private album [bucket] (the locker picker): private ones move, others are copied in; the result is 2. */
    fun deleteFilesFromAlbum(bucket: String, fileEntries: List<FileEntry>) {
        (if (fileEntries.all { it.isPrivate }) flow<Boolean> { with(MediaDeleteCheck(repository, bucket, ArrayList(fileEntries))) { invoke() } } else repository.renameFlow(fileEntries, bucket))
            .flowOn(Dispatchers.IO)
            .catch { error -> error.printStackTrace(); resultSource.value = ErrorResult2(error, 0) }
            .onEach { resultSource.value = SuccessResult2(2, 0) }
            .launchIn(viewModelScope)
    }
}
