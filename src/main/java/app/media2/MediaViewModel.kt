package app.media2

import app.editor2.ErrorLogger
import app.editor2.TrashMoveLogger
import album.DeletePrivateMediasQuietlyResult
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.model2.AlbumEvent
import app.model2.FileEntry
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import app.media3.AppDataStores
import app.media3.MediaRepository
import app.media3.loadMediaList
import app.model2.ErrorResult2
import app.model2.SearchInfo
import app.settings.SortType
import app.model2.SuccessResult2
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.measurement.service.StateFlowFactory

@HiltViewModel
class MediaViewModel @Inject constructor(
    val repository: MediaRepository,
    configRepository: AppDataStores,
) : ViewModel() {

    /**
     * This stays null until the data store emits. WhileSubscribed stops reading it once no
     * collector remains.
     */
    val configState = configRepository.lockerGalleryConfig.data
        .flowOn(Dispatchers.IO)
        .stateIn(this.viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * With replay = 1, a collector that subscribes later still gets the latest result. The request
     * flows are written with tryEmit, which does not suspend.
     */
    val saveRequests = MutableSharedFlow<Any>(replay = 1)

    val dataFlow: SharedFlow<Any> = saveRequests.shareIn(this.viewModelScope, SharingStarted.WhileSubscribed())

    val restoreRequests = MutableSharedFlow<Any>(replay = 1)

    val actionResult: SharedFlow<Any> = restoreRequests.shareIn(this.viewModelScope, SharingStarted.WhileSubscribed())

    val importRequests = MutableSharedFlow<Any>(replay = 1)

    val statusFlow: SharedFlow<Any> = importRequests.shareIn(this.viewModelScope, SharingStarted.WhileSubscribed())

    val selectionRequests = MutableSharedFlow<Any>(replay = 1)

    val selections: SharedFlow<Any> = selectionRequests.shareIn(this.viewModelScope, SharingStarted.WhileSubscribed())

    val copyRequests = MutableSharedFlow<Any>(replay = 1)

    val copies: SharedFlow<Any> = copyRequests.shareIn(this.viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Export and delete results are state flows, so only the latest value is kept and an equal
     * value in a row is not emitted again.
     */
    val exportRequests: MutableStateFlow<Any?> = StateFlowFactory.create()

    val exports: StateFlow<Any?> = StateFlowFactory.asStateFlow(exportRequests, this.viewModelScope, SharingStarted.WhileSubscribed())

    val deleteRequests: MutableStateFlow<Any?> = StateFlowFactory.create()

    val deleteResult: StateFlow<Any?> = StateFlowFactory.asStateFlow(deleteRequests, this.viewModelScope, SharingStarted.WhileSubscribed())

    /** The lock results (kind 5) as the locker gallery handles them: the originals are deleted next. */
    val deleteFlow = deleteResult.filterIsInstance<AlbumEvent>()

    /** Refresh indicator, toast texts and finished bucket operations of the locker gallery. */
    val loadingFlow = MutableStateFlow(false)

    val messageFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val completedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The buckets are deleted (files too when [deleteFiles]): the screen leaves selection and reloads. */
    fun onBucketsDeleted(deleteFiles: Boolean) {
        completedFlow.tryEmit(Unit)
    }

    /** The bucket deletion ended, with or without success. */
    fun onDeleteFinished(deleteFiles: Boolean) {
        loadingFlow.value = false
    }

    /** Hands an operation's result or error to the flow of its kind (see OperationErrorHandler). */
    fun report(kind: Int, value: Any) {
        when (kind) {
            0 -> copyRequests.tryEmit(value)
            2 -> selectionRequests.tryEmit(value)
            3, 4 -> restoreRequests.tryEmit(value)
            5 -> deleteRequests.value = value
            6 -> exportRequests.value = value
            else -> importRequests.tryEmit(value)
        }
    }

    fun copyFiles(fileEntries: List<FileEntry>) {
        // Each call starts its own collection that lasts until it completes or the view model is
        // cleared. Only the repository flow runs on IO; catch and onEach run in viewModelScope.
        repository.deleteFilesFlow(fileEntries)
            .flowOn(Dispatchers.IO)
            .catch(ErrorLogger(3, 24, null) as suspend FlowCollector<*>.(Throwable) -> Unit)
            .onEach(TrashMoveLogger(2, null) as suspend (Boolean) -> Unit)
            .onEach { deleteState.emit(it) }
            .launchIn(this.viewModelScope)
    }

    fun shareFiles(fileEntries: List<FileEntry>) {
        repository.shareFlow(fileEntries)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(0, this))
            .onEach(ShareFilesResult(this))
            .launchIn(this.viewModelScope)
    }

    /**
     * Mode 1 sends save errors to saveRequests, with code 2 or 3 depending on closeAfterSave.
     */
    fun saveImages(fileEntries: List<FileEntry>, closeAfterSave: Boolean) {
        repository.saveFlow(fileEntries, closeAfterSave)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(1, this, closeAfterSave))
            .onEach(SaveImagesResult(this, closeAfterSave))
            .launchIn(this.viewModelScope)
    }

    fun moveToTrash(fileEntries: List<FileEntry>) {
        // This reuses saveFlow with closeAfterSave fixed to true.
        repository.saveFlow(fileEntries, true)
            .flowOn(Dispatchers.IO)
            .catch(ErrorLogger(3, 25, null) as suspend FlowCollector<*>.(Throwable) -> Unit)
            .onEach(DeletePrivateMediasQuietlyResult(2, null) as suspend (Boolean) -> Unit)
            .launchIn(this.viewModelScope)
    }

    fun moveFiles(fileEntries: List<FileEntry>) {
        // Each operation passes its own number to OperationErrorHandler: 0 share, 2 move, 3
        // compress, 4 restore, 5 rename, 6 export, 7 import.
        repository.moveFlow(fileEntries)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(2, this))
            .onEach(MoveFilesResult(this))
            .launchIn(this.viewModelScope)
    }

    fun compressFiles(fileEntries: List<FileEntry>) {
        repository.compressFlow(fileEntries)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(3, this))
            .onEach(CompressFilesResult(this))
            .launchIn(this.viewModelScope)
    }

    /** The media list screen's entries: SuccessResult2 of the list, or ErrorResult2. */
    val mediaState = MutableSharedFlow<AlbumEvent>(replay = 1)

    /** Whether the last copyFiles (the move to trash) went through. */
    val deleteState = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** The outcome of restoreBuckets: the restored uris, or the error. */
    val folderState = MutableSharedFlow<Any?>(extraBufferCapacity = 1)

    /** Loads one list of the media list screen: a search result (type 5) or an album, favourites, trash ... by type. */
    fun loadMedia(mediaType: Int, bucketName: String?, bucketId: Long, searchInfo: SearchInfo?) {
        val source = if (mediaType == 5 && searchInfo != null) {
            repository.searchFlow(searchInfo)
        } else if (mediaType == 6 || mediaType == 7) {
            // The locker's lists: the private files of the album, or all of them (as the preview reads them).
            flow<Any?> { loadMediaList(mediaType == 7, repository, bucketName) }
        } else {
            repository.getMediaFlow(mediaType, bucketId, SortType.LATEST_AT_TOP)
        }
        source.flowOn(Dispatchers.IO)
            .onEach { mediaState.emit(SuccessResult2(it, mediaType)) }
            .catch { mediaState.emit(ErrorResult2(it, mediaType)) }
            .launchIn(this.viewModelScope)
    }

    /** Undoes a lock whose originals were kept: the private copies in these buckets go back to the gallery. */
    fun restoreBuckets(bucketNames: List<String>) {
        flow {
            val buckets = repository.getPrivateAlbums(null).first().filter { it.bucket in bucketNames }
            emitAll(repository.restoreFlow(buckets.flatMap { it.mediaList.filterIsInstance<FileEntry>() }, 0))
        }.flowOn(Dispatchers.IO)
            .onEach { folderState.emit(SuccessResult2(it, 0)) }
            .catch { folderState.emit(ErrorResult2(it, 0)) }
            .launchIn(this.viewModelScope)
    }

    fun restoreMedia(state: Int, fileEntries: List<FileEntry>) {
        // The same state goes to restoreFlow and is the index RestoreMediaAction reports.
        repository.restoreFlow(fileEntries, state)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(4, this))
            .onEach(RestoreMediaAction(state, this))
            .launchIn(this.viewModelScope)
    }

    fun renameFiles(newName: String?, fileEntries: List<FileEntry>) {
        repository.renameFlow(fileEntries, newName)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(5, this))
            .onEach(RenameFilesResult(this))
            .launchIn(this.viewModelScope)
    }

    /**
     * The viewer's delete of private files (the locker trash's and a vault album's): for good with
     * [deleteFiles], otherwise into the locker trash; reported with the deletions, so the page goes.
     */
    fun exportFiles(fileEntries: List<FileEntry>, deleteFiles: Boolean) {
        repository.saveFlow(fileEntries, deleteFiles)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(0, this))
            .onEach(ShareFilesResult(this))
            .launchIn(this.viewModelScope)
    }

    /** Adds the entries to the favourites, or removes them; the lists are read again to show it. */
    fun updateAlbumItems(fileEntries: List<FileEntry>, closeAfterExport: Boolean) {
        val uris = fileEntries.map { it.uri.toString() }
        // exportFlow receives the entries' URIs as strings, in list order.
        repository.exportFlow(uris, closeAfterExport)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(6, this))
            .onEach(ExportFilesResult(this, closeAfterExport))
            .onEach { repository.refresh() }
            .launchIn(this.viewModelScope)
    }

    fun deleteMedia(fileEntries: List<FileEntry>) {
        // Reported with the restores (kind 4): the trash screen reloads on either.
        repository.deleteMediaFlow(fileEntries)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(4, this))
            .onEach(DeleteMediaResult(this))
            .launchIn(this.viewModelScope)
    }

    fun importFromUri(fileEntries: ArrayList<FileEntry>, uri: Uri) {
        repository.importFlow(fileEntries, uri)
            .flowOn(Dispatchers.IO)
            .catch(OperationErrorHandler(7, this))
            .onStart(ImportStart(this))
            .onEach(ImportFilesResult(this))
            .launchIn(this.viewModelScope)
    }
}
