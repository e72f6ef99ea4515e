/*
 * Exposes album, group and item operations to the UI as state flows and runs each operation as a
 * one-shot flow launched in viewModelScope, so the work is cancelled when the ViewModel is
 * cleared. Every operation method builds a cold flow, moves its upstream onto Dispatchers.IO with
 * flowOn, catches failures with an error handler, and hands each emitted result to a handler
 * object, most of which receive this ViewModel. The trigger fields are the shared state: some
 * methods set one to LoadingState before launching, RenameAlbumAction writes loadTrigger, and each
 * paired result field is built from its trigger through ScopeFactory.stateIn.
 */
package album

import android.net.Uri
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.AlbumMediaFiles as MediaUtils
import app.measurement.service.ScopeFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import app.album3.ErrorLoggingSuspend as FlowErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import album.AlbumViewModelFactory as ViewModelCreator
import app.media3.LockerStatsFlow
import app.media3.ListCollectWrapper as AddItemsToNewAlbumFlow
import app.media3.FlowCollectStart as AlbumListFlow
import app.media3.AppDataStores
import kotlinx.coroutines.flow.Flow as BucketRepositoryFlow
import app.media3.FlowCollectSwitch as CleanupFlow
import app.media3.ItemSyncCoroutine as CopyItemsBlock
import app.media3.ComputeStickerLevelSuspend as CreateAlbumBlock
import app.media3.FlowCollectLong as DeleteAlbumFlow
import media.InsertItemsBlock
import app.media3.ListMapContinuation as LoadAlbumsBlock
import app.media3.CheckFlow
import app.media3.MediaRepository
import app.media3.albumGroupSortFlow
import app.media3.resolveMaxRank
import app.media3.AlbumUpdateFlow
import app.media3.DeleteByNameFlow
import app.media3.saveCoverImage
import media.UpdateCoverBlock
import app.media3.CombinedFlow as UploadItemsFlow
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.model2.AlbumStateEvent
import app.model2.AlbumEvent
import app.model2.LoadingState
import app.model2.FileEntry
import app.model2.SimpleAlbumItem
import app.media3.DeleteItemsCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

@HiltViewModel(assistedFactory = ViewModelCreator::class)
class AlbumViewModel @AssistedInject constructor(
   val repository: MediaRepository,
   configRepository: AppDataStores,
   @Assisted @JvmField val displayMode: Int
) : ViewModel() {

   /**
    * Reads the gallery config on Dispatchers.IO and holds null until its first value;
    * WhileSubscribed() with no timeout stops collecting as soon as the last subscriber leaves,
    * keeping the last value.
    */
   val albums =
      configRepository.lockerGalleryConfig.data.flowOn(Dispatchers.IO)
         .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null
         )

   init {
      ScopeFactory.createEventFlow().stateIn(
         viewModelScope,
         SharingStarted.WhileSubscribed(),
         AlbumStateEvent()
      )
   }

   /**
    * Starts as an empty AlbumStateEvent so readers get a value at once; assigning an event equal
    * to the current one does not re-emit.
    */
   @JvmField val eventFlow = MutableStateFlow<AlbumEvent>(AlbumStateEvent())
   val eventResult = ScopeFactory.stateIn(
      eventFlow,
      viewModelScope,
      SharingStarted.WhileSubscribed()
   )

   @JvmField val createAlbumTrigger = ScopeFactory.createEventFlow()
   val createAlbumResult = ScopeFactory.stateIn(
      createAlbumTrigger,
      viewModelScope,
      SharingStarted.WhileSubscribed()
   )

   @JvmField val coverTrigger = ScopeFactory.createEventFlow()
   val coverResult = ScopeFactory.stateIn(
      coverTrigger,
      viewModelScope,
      SharingStarted.WhileSubscribed()
   )

   @JvmField val itemsTrigger = ScopeFactory.createEventFlow()
   val itemsResult = ScopeFactory.stateIn(
      itemsTrigger,
      viewModelScope,
      SharingStarted.WhileSubscribed()
   )

   init {
      ScopeFactory.createEventFlow().stateIn(
         viewModelScope,
         SharingStarted.WhileSubscribed(),
         AlbumStateEvent()
      )
   }

   @JvmField val groupTrigger = MutableStateFlow<AlbumEvent>(AlbumStateEvent())
   val groupResult = ScopeFactory.stateIn(
      groupTrigger,
      viewModelScope,
      SharingStarted.WhileSubscribed()
   )

   @JvmField val renameTrigger = ScopeFactory.createEventFlow()
   val renameResult = ScopeFactory.stateIn(
      renameTrigger,
      viewModelScope,
      SharingStarted.WhileSubscribed()
   )

  @JvmField val deleteTrigger = ScopeFactory.createEventFlow()
  val deleteResult = ScopeFactory.stateIn(
     deleteTrigger,
     viewModelScope,
     SharingStarted.WhileSubscribed()
  )

  @JvmField val moveTrigger = ScopeFactory.createEventFlow()
  val moveResult = ScopeFactory.stateIn(
     moveTrigger,
     viewModelScope,
     SharingStarted.WhileSubscribed()
  )

  // 专辑项目移动
  @JvmField val moveItemTrigger = ScopeFactory.createEventFlow()
  val moveItemResult = ScopeFactory.stateIn(
     moveItemTrigger,
     viewModelScope,
     SharingStarted.WhileSubscribed()
  )

  @JvmField val addItemsTrigger = ScopeFactory.createEventFlow()
  val addItemsResult = ScopeFactory.stateIn(
     addItemsTrigger,
     viewModelScope,
     SharingStarted.WhileSubscribed()
  )

   /**
    * Holds nullable string entries and starts empty; selectedResult also starts with an empty
    * list, so collectors never see null, only an empty list.
    */
   @JvmField val selectedSource = MutableStateFlow<List<String?>>(emptyList())
   val selectedResult = selectedSource.stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(),
      emptyList()
   )

   @JvmField val checkedSource = MutableStateFlow<List<String?>>(emptyList())
   val checkedResult = checkedSource.stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(),
      emptyList()
   )

   @JvmField val selectionTrigger = ScopeFactory.createEventFlow()
   val selectionResult = ScopeFactory.stateIn(
      selectionTrigger,
      viewModelScope,
      SharingStarted.WhileSubscribed()
   )

   @JvmField val loadTrigger = ScopeFactory.createEventFlow()
   val loadResult = ScopeFactory.stateIn(
      loadTrigger,
      viewModelScope,
      SharingStarted.WhileSubscribed()
   )

  @JvmField val refreshTrigger = ScopeFactory.createEventFlow()
  val refreshResult = ScopeFactory.stateIn(
     refreshTrigger,
     viewModelScope,
     SharingStarted.WhileSubscribed()
  )

  @JvmField val coverSetTrigger = ScopeFactory.createEventFlow()
  val coverSetResult = ScopeFactory.stateIn(
     coverSetTrigger,
     viewModelScope,
     SharingStarted.WhileSubscribed()
  )

  /**
   * extraBufferCapacity 2 lets up to two events wait for slow subscribers before emit suspends or
   * tryEmit fails; with replay 0 and no subscriber, emitted events are dropped.
   */
  val uiEventSource = MutableSharedFlow<Any>(extraBufferCapacity = 2)
  val uiEvents = uiEventSource.shareIn(
     viewModelScope,
     SharingStarted.WhileSubscribed()
  )

  /**
   * Loading is set before launching, so the UI sees it at once while the IO work runs
   * asynchronously.
   */
  fun moveItemToGroup(index: Int, item: AlbumItem, group: AlbumGroup, albumId: Long) {
    moveItemTrigger.value = LoadingState()
    // The collector is cast to FlowCollector<Boolean> for resolveMaxRank; catch, placed after
    // flowOn, receives exceptions thrown by the IO work, and once it runs no further results come
    // from upstream.
    flow<Any?> { (this as FlowCollector<Boolean>).resolveMaxRank(repository, group, item, index) }
      .flowOn(Dispatchers.IO)
      .catch(ErrorHandler(this, 0))
      .onEach(MoveItemResultHandler(this, albumId, index))
      .launchIn(viewModelScope)
  }

  fun updateAlbumCover2(album: AlbumBucket, uri: Uri, albumId: Long) {
    coverSetTrigger.value = LoadingState()
    // albumId is not used by the IO step; it reaches only SetCoverResultHandler, while displayMode
    // goes into saveCoverImage.
    flow<Any?> { (this as FlowCollector<Boolean>).saveCoverImage(repository, album, uri, displayMode) }
      .flowOn(Dispatchers.IO)
      .catch(ErrorHandler(this, 1))
      .onEach(SetCoverResultHandler(albumId, this))
      .onCompletion(CompletionHandler(this, 0))
      .launchIn(viewModelScope)
  }

  fun addItemsToAlbum(albumId: Long, albumItems: ArrayList<SimpleAlbumItem>) {
    addItemsTrigger.value = LoadingState()
    // LockerStatsFlow does the work here; loading is set on addItemsTrigger before the flow is
    // even built.
    LockerStatsFlow(repository, albumId, albumItems, displayMode)
      .flowOn(Dispatchers.IO)
      .catch(ErrorHandler(this, 2))
      .onEach(AddItemsResultHandler(this))
      .onCompletion(CompletionHandler(this, 1))
      .launchIn(viewModelScope)
  }

  fun updateCover(
    coverId: String,
    uri: Uri,
    albumId: Long
  ) {
    // No trigger is set at call time; UpdateCoverStart runs in onStart when launchIn begins
    // collecting, before the IO block starts.
    flow(UpdateCoverBlock(repository, coverId, uri) as suspend FlowCollector<Any?>.() -> Unit)
      .flowOn(Dispatchers.IO)
      .onStart(UpdateCoverStart(this))
      .catch(ErrorHandler(this, 3))
      .onEach(UpdateCoverResultHandler(albumId, this))
      .onCompletion(CompletionHandler(this, 2))
      .launchIn(viewModelScope)
  }

  fun deleteFiles(fileEntries: List<*>) {
    // The List<*> to List<FileEntry> cast is unchecked because of erasure, so a wrong element type
    // fails only where an element is used; FlowErrorHandler and FileResultHandler are not given
    // this ViewModel.
    flow(DeleteItemsCoroutine(repository, true, fileEntries as List<FileEntry>) as suspend FlowCollector<Any?>.() -> Unit)
      .flowOn(Dispatchers.IO)
      .catch(FlowErrorHandler(3, 2, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
      .onEach(FileResultHandler(2))
      .launchIn(viewModelScope)
  }

  fun createAlbum(source: Long, name: String, type: Int) {
    // Passes Int.MIN_VALUE in the argument where createAlbumWithItems passes a computed order;
    // onStart runs CreateAlbumStart before the IO block.
    flow(CreateAlbumBlock(source, type, Int.MIN_VALUE, repository, name) as suspend FlowCollector<Any?>.() -> Unit)
      .flowOn(Dispatchers.IO)
      .onStart(CreateAlbumStart(this))
      .catch(ErrorHandler(this, 5))
      .onEach(CreateAlbumResultHandler(this, source, type))
      .onCompletion(CompletionHandler(this, 4))
      .launchIn(viewModelScope)
  }

  fun createAlbumWithItems(name: String, type: Int, parentId: Long, items: List<AlbumItem>) {
    // the new album is placed after the highest order among the given items
    val maxOrder: Int = items.maxOfOrNull { it.sortOrder } ?: 0
    // flow is cold, so this block runs only when AddItemsToNewAlbumFlow or its downstream collects
    // it.
    val createFlow = flow(CreateAlbumBlock(parentId, type, maxOrder, repository, name) as suspend FlowCollector<Any?>.() -> Unit)
    AddItemsToNewAlbumFlow(createFlow, items, repository, type)
      .flowOn(Dispatchers.IO)
      .onStart(CreateWithItemsStart(this))
      .catch(ErrorHandler(this, 7))
      .onEach(CreateWithItemsResultHandler(this, parentId, type))
      .onCompletion(CompletionHandler(this, 6))
      .launchIn(viewModelScope)
  }

  fun moveItemsTo(
    newAlbumId: Long,
    selected: ArrayList<AlbumItem>
  ) {
    // 立即发布加载中状态
    moveTrigger.value = LoadingState()
    // The ArrayList<AlbumItem> to ArrayList<AlbumGroup> cast is unchecked at runtime, so elements
    // are only checked when albumGroupSortFlow uses them as groups; newAlbumId goes only to
    // MoveItemsResultHandler.
    flow<Any?> { albumGroupSortFlow(selected as ArrayList<AlbumGroup>, repository, displayMode, this as FlowCollector<Boolean>) }
      .flowOn(Dispatchers.IO)
      .catch(ErrorHandler(this, 8))
      .onEach(MoveItemsResultHandler(newAlbumId, this))
      .onCompletion(CompletionHandler(this, 7))
      .launchIn(viewModelScope)
  }

  fun loadAlbums() {
    // Loading is signalled by LoadAlbumsStart in onStart; with no onCompletion step, this chain
    // posts nothing when the flow ends.
    flow(LoadAlbumsBlock(repository, displayMode) as suspend FlowCollector<Any?>.() -> Unit)
      .flowOn(Dispatchers.IO)
      .onStart(LoadAlbumsStart(this))
      .catch(ErrorHandler(this, 9))
      .onEach(LoadAlbumsResultHandler(this))
      .launchIn(viewModelScope)
  }

 /**
  * 刷新专辑列表
  */
  fun refreshAlbums() {
    // Each call starts another collection of repository.mediaFilesFlow that lasts until that flow
    // ends, fails, or viewModelScope is cancelled.
    AlbumListFlow(repository.mediaFilesFlow, displayMode)
      .flowOn(Dispatchers.IO)
      .onStart(RefreshStart(this))
      .catch(ErrorHandler(this, 10))
      .onEach(RefreshResultHandler(this))
      .launchIn(viewModelScope)
  }

  fun deleteAlbum(albumId: Long) {
    // RenameAlbumAction calls this when the renamed album's id differs from displayMode.
    DeleteAlbumFlow(repository.mediaFilesFlow, displayMode, repository, albumId)
      .flowOn(Dispatchers.IO)
      .onStart(DeleteAlbumStart(this))
      .catch(ErrorHandler(this, 11))
      .onEach(DeleteAlbumResultHandler(this))
      .onCompletion(CompletionHandler(this, 8))
      .launchIn(viewModelScope)
  }

  fun cleanup() {
    // RenameAlbumAction calls this instead of deleteAlbum when the renamed album's id equals
    // displayMode.
    CleanupFlow(repository.mediaFilesFlow, displayMode, repository)
      .flowOn(Dispatchers.IO)
      .onStart(CleanupStart(this))
      .catch(ErrorHandler(this, 12))
      .onEach(CleanupResultHandler(this))
      .onCompletion(CompletionHandler(this, 9))
      .launchIn(viewModelScope)
  }

 /**
  * 重命名相册，完成后重新拉取列表。
  */
  fun renameAlbum(
    album: AlbumBucket,
    name: String,
    albumId: Long
  ) {
    // Each value emitted here goes to RenameAlbumAction, which launches cleanup or deleteAlbum and
    // then refreshAlbums, so one rename result starts two further flows.
    AlbumUpdateFlow(album, name, repository, displayMode)
      .flowOn(Dispatchers.IO)
      .onStart(RenameAlbumStart(this))
      .catch(ErrorHandler(this, 14))
      .onEach(RenameAlbumAction(albumId, this))
      .onCompletion(CompletionHandler(this, 11))
      .launchIn(viewModelScope)
  }

 /**
  * 重命名分组
  */
  fun renameGroup(
    group: AlbumGroup,
    data: String,
    albumId: Long
  ) {
    // The group rename runs through DeleteByNameFlow, with the new name passed in as data.
    DeleteByNameFlow(group, data, repository)
      .flowOn(Dispatchers.IO)
      .onStart(RenameGroupStart(this))
      .catch(ErrorHandler(this, 15))
      .onEach(RenameGroupHandler(albumId, this))
      .onCompletion(CompletionHandler(this, 12))
      .launchIn(viewModelScope)
  }

 /**
  * 批量新增数据
  */
  fun insertItems(items: ArrayList<AlbumItem>) {
    // Passes null as the third argument of InsertItemsBlock; no trigger is set and no completion
    // handler is attached.
    flow(InsertItemsBlock(items, repository, null) as suspend FlowCollector<Any?>.() -> Unit)
      .flowOn(Dispatchers.IO)
      .catch(ErrorHandler(this, 16))
      .onEach(InsertItemsResultHandler(this))
      .launchIn(viewModelScope)
  }

  fun uploadItems(albumItems: ArrayList<AlbumItem>) = Companion.uploadItems(this, albumItems)

  fun copyItems(albumId: Long, albumItems: List<AlbumItem>) {
    // albumId goes both to the copy work and to CopyItemsResultHandler; failures go to
    // FlowErrorHandler rather than ErrorHandler.
    flow(CopyItemsBlock(albumItems, repository, displayMode, albumId) as suspend FlowCollector<Any?>.() -> Unit)
      .flowOn(Dispatchers.IO)
      .catch(FlowErrorHandler(3, 3, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
      .onEach(CopyItemsResultHandler(albumId, this))
      .launchIn(viewModelScope)
  }

  companion object {
   /**
    * Enables every group except the one with the given id as long as it has sub groups,
    * and enables all buckets.
    */
   @JvmStatic
   fun markSelectedGroups(l: Long, list: List<AlbumItem>) {
      // Example with l = 5 and [G5 with subgroups, G7 whose only subgroup G8 has none, bucket B]:
      // G5 is disabled and its subgroups left unvisited, G7 enabled, G8 disabled, B enabled; other
      // item types keep their flag.
      for (item in list) {
         if (item is AlbumGroup) {
            if (item.albumId != l) {
               val sub = item.subGroups
               // A group with no subgroups ends up disabled even when its id differs from l.
               if (sub.isNotEmpty()) {
                  item.isEnable = true
                  markSelectedGroups(l, sub)
                  continue
               }
            }
            item.isEnable = false
         } else {
            if (item is AlbumBucket) {
               item.isEnable = true
            }
         }
      }
   }

   /**
    * Enables items of source type 1 whose id is not in the excluded list, descending into groups.
    */
   @JvmStatic
   fun updateCheckedItems(list: List<AlbumItem>, list1: ArrayList<Any?>?) {
      // Example with excluded list [4]: a type-1 group with id 4 is disabled and not descended
      // into; a type-1 group with id 6 is enabled and its subgroups checked; other sourceTypes are
      // disabled without descent.
      for (item in list) {
         if (item.sourceType == 1) {
            // contains compares by equals, so an id boxed as a different numeric type than the
            // stored entries never matches; a null list excludes nothing.
            if (list1 != null && list1.contains(item.id)) {
               item.isEnable = false
            } else {
               item.isEnable = true
               val group = item as? AlbumGroup
               if (group != null) {
                  updateCheckedItems(group.subGroups, list1)
               }
            }
         } else {
            item.isEnable = false
         }
      }
   }

  @JvmStatic
  fun uploadItems(viewModel: AlbumViewModel, albumItems: ArrayList<AlbumItem>) {
    // albumId is just displayMode widened to Long, e.g. 2 becomes 2L, and is used only by
    // UploadItemsResultHandler.
    val albumId = viewModel.displayMode.toLong()
    viewModel.selectionTrigger.value = LoadingState()

    val repository = viewModel.repository
    val files = MediaUtils.flattenAlbums(albumItems)
    val sourceFlow: BucketRepositoryFlow<Boolean> =
      if (Build.VERSION.SDK_INT < 30 && files.isNotEmpty()) {
         repository.deleteFilesFlow(files)
      } else {
         CheckFlow(files, repository)
      }

    UploadItemsFlow(sourceFlow, albumItems, files, repository, viewModel.displayMode)
      .flowOn(Dispatchers.IO)
      .catch(ErrorHandler(viewModel, 4))
      .onEach(UploadItemsResultHandler(albumId, viewModel))
      .onCompletion(CompletionHandler(viewModel, 3))
      .launchIn(viewModel.viewModelScope)
  }
  }
}
