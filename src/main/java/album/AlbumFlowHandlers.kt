package album

import app.album3.ErrorLoggingSuspend
import app.model2.AlbumItem
import app.model2.LoadingState
import app.model2.SuccessResult2
import app.logging.Logger
import app.event.TimedValueEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.FlowCollector

// The flow steps of AlbumViewModel under the names its methods use, each the handler class of this
// package that writes the method's trigger.

fun ErrorHandler(vm: AlbumViewModel, index: Int) =
    AlbumTaskErrorHandler(vm, null, index) as suspend FlowCollector<Nothing>.(Throwable) -> Unit

fun CompletionHandler(vm: AlbumViewModel, index: Int) =
    AlbumStateErrorHandler(vm, null, index) as suspend FlowCollector<Nothing>.(Throwable?) -> Unit

fun MoveItemResultHandler(vm: AlbumViewModel, albumId: Long, index: Int) =
    AddAlbumGroupHandler(vm, albumId, index, null) as suspend (Any?) -> Unit

fun SetCoverResultHandler(albumId: Long, vm: AlbumViewModel) =
    AddCoverToAlbumResult(albumId, null, vm) as suspend (Any?) -> Unit

fun AddItemsResultHandler(vm: AlbumViewModel) = BatchAddToGroupResult(vm, null) as suspend (Any?) -> Unit

fun UpdateCoverStart(vm: AlbumViewModel) = RefreshAlbumsCollector(vm, null) as suspend FlowCollector<Nothing>.() -> Unit

fun UpdateCoverResultHandler(albumId: Long, vm: AlbumViewModel) =
    MoveAlbumResult(albumId, null, vm) as suspend (Any?) -> Unit

fun FileResultHandler(arity: Int) = DeletePrivateMediasQuietlyResult(arity, null) as suspend (Any?) -> Unit

fun CreateAlbumStart(vm: AlbumViewModel) = AlbumCountCollector(vm, null) as suspend FlowCollector<Nothing>.() -> Unit

fun CreateAlbumResultHandler(vm: AlbumViewModel, source: Long, type: Int) =
    SetCoverIdResult(vm, source, type, null) as suspend (Any?) -> Unit

fun CreateWithItemsStart(vm: AlbumViewModel) = AlbumSizeCollector(vm, null) as suspend FlowCollector<Nothing>.() -> Unit

fun CreateWithItemsResultHandler(vm: AlbumViewModel, parentId: Long, type: Int) =
    SetAlbumCoverResult(vm, parentId, type, null) as suspend (Any?) -> Unit

fun LoadAlbumsStart(vm: AlbumViewModel) = AlbumCoverCollector(vm, null) as suspend FlowCollector<Nothing>.() -> Unit

fun RefreshStart(vm: AlbumViewModel) = SignalEmitter(vm, null) as suspend FlowCollector<Nothing>.() -> Unit

fun CleanupResultHandler(vm: AlbumViewModel) = AlbumGroupsEmitter(vm, null) as suspend (Any?) -> Unit

fun RenameAlbumStart(vm: AlbumViewModel) = ResetSignalEmitter(vm, null) as suspend FlowCollector<Nothing>.() -> Unit

fun RenameGroupStart(vm: AlbumViewModel) = RefreshSignalEmitter(vm, null) as suspend FlowCollector<Nothing>.() -> Unit

fun RenameGroupHandler(groupId: Long, vm: AlbumViewModel) =
    RenameGroupHandler(groupId, null, vm) as suspend (Any?) -> Unit

fun InsertItemsResultHandler(vm: AlbumViewModel) = AlbumListPoster(vm, null) as suspend (Any?) -> Unit

fun CopyItemsResultHandler(albumId: Long, vm: AlbumViewModel) =
    AlbumGroupSortHandler(albumId, null, vm) as suspend (Any?) -> Unit

fun UploadItemsResultHandler(albumId: Long, vm: AlbumViewModel) =
    DeleteAlbumGroupsResult(albumId, null, vm) as suspend (Any?) -> Unit

/** The group names of loadAlbums, kept in checkedSource (error case 9 empties it). */
class LoadAlbumsResultHandler(private val vm: AlbumViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        vm.checkedSource.value = value as List<String?>
    }
}

/** The album names of refreshAlbums, kept in selectedSource (error case 10 empties it). */
class RefreshResultHandler(private val vm: AlbumViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        vm.selectedSource.value = value as List<String?>
    }
}

/** deleteAlbum loads a group's content into itemsTrigger: loading first (error case 11 reports there). */
fun DeleteAlbumStart(vm: AlbumViewModel): suspend FlowCollector<Nothing>.() -> Unit = {
    vm.itemsTrigger.value = LoadingState()
}

class DeleteAlbumResultHandler(private val vm: AlbumViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        vm.itemsTrigger.value = SuccessResult2(value, 0)
    }
}

/** cleanup reloads the root list into createAlbumTrigger (AlbumGroupsEmitter, error case 12). */
fun CleanupStart(vm: AlbumViewModel): suspend FlowCollector<Nothing>.() -> Unit = {
    vm.createAlbumTrigger.value = LoadingState()
}

/**
 * The outcome of moving groups out (onAlbumUngroup) on moveTrigger, then the same reload as the
 * other album handlers: cleanup when the album id is displayMode, else that group and an event.
 */
class MoveItemsResultHandler(private val albumId: Long, private val vm: AlbumViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val success = value as Boolean
        Logger.info("onAlbumUngroup success: $success")
        vm.moveTrigger.value = SuccessResult2(success, 0)
        val displayMode = vm.displayMode
        if (albumId == displayMode.toLong()) {
            vm.cleanup()
        } else {
            vm.deleteAlbum(albumId)
            LiveEventBus.get(TimedValueEvent::class.java).post(TimedValueEvent(displayMode))
        }
    }
}
