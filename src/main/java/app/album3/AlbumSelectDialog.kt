/*
 * Bottom-sheet fragment where the user picks album buckets, steps into nested groups and adds the
 * selection to a group through AlbumViewModel. setupViews reads the arguments, wires the grid,
 * padding and listeners, and starts the bucket-loading flow in the view model's scope. onViewReady
 * then starts two collectors, one for the cover state and one for the add result. showBuckets
 * draws either the top level or the subGroups of the group matching selectedGroupId, and the back
 * button climbs one level through pendingGroupId.
 */
package app.album3

import android.app.Dialog
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import album.AlbumViewModel
import album.AlbumTaskErrorHandler as AlbumViewModelAction
import album.AlbumStateErrorHandler as AlbumViewModelTask
import album.MediaAlbumFlow as FlowWrapper
import album.AlbumCoverCollector as GroupsStartAction
import album.AlbumListEmitter as GroupsUpdateAction
import app.editor.LayoutChangeHandler
import kotlinx.coroutines.flow.onEach
import app.album3.ViewModelStoreProvider
import mapping.AlbumItemMapper.toSimpleItem as toGroupItem
import app.media.collect.GridSpanSizeLookup
import app.media3.FlowCollectSwitch as BucketRepositoryFlow
import app.mediadetails.BackKeyListener
import app.main.BaseBottomSheetFragment
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import album.ui.PhotoListAdapter
import app.album3.LazyInitializer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.databinding.BottomSheetSelectAlbumsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlin.math.roundToInt

@AndroidEntryPoint
class AlbumSelectDialog : AbstractAlbumSelectDialog(),
    View.OnClickListener {

    /**
     * Id of the group whose subGroups are shown; 0 means the top level.
     */
    var selectedGroupId = 0L
    /**
     * Offset in pixels used when a saved grid position is restored; setupViews sets it to 32 dp
     * plus the confirm button height.
     */
    var scrollOffset = 0
    /**
     * Grid position to restore on back; -1 means none, and it goes back to -1 once used.
     */
    var pendingScrollPosition = -1
    /**
     * Taken from the key_exclude_group_id argument and passed both to the loading flow and to
     * addItemsToAlbum.
     */
    var excludeGroupId = 0L
    /**
     * Parent of the group on screen, which the back button switches to; 0 returns to the top
     * level.
     */
    var pendingGroupId = 0L
    var mediaType = 0
    /**
     * Full list that the back button redraws from; null is drawn as an empty list.
     */
    var selectedBuckets: List<AlbumItem>? = null
    val adapterLazy = lazy(DialogValueProducer(this, 0))

    val viewModelLazy: Lazy<AlbumViewModel>

    /**
     * The view model is scoped to the store owner held by ownerLazy. Its creation extras come from
     * extrasProducer when that returns non-null. Its factory falls back to this fragment's default
     * factory.
     */
    init {
        val extrasProducer = DialogValueProducer(this, 1)
        val ownerProducer = LazyInitializer(this, 20)
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, LazyInitializer(ownerProducer, 21))
        viewModelLazy = createViewModelLazy(
            AlbumViewModel::class,
            ViewModelStoreProvider(ownerLazy, 8),
            ViewModelCreationExtras(extrasProducer, ownerLazy),
            ViewModelDefaultFactory(this, ownerLazy)
        )
    }

    /**
     * Example: selectedGroupId is 5 and group 5 sits inside group 2, so pendingGroupId becomes 2,
     * the title is group 5's albumName and the adapter gets its subGroups. If no group matches,
     * the title is empty and buckets is null, so the adapter keeps its old items.
     */
    fun showBuckets(list: List<AlbumItem>) {
        var buckets: List<AlbumItem>? = list
        val title: String
        if (selectedGroupId == 0L) {
            pendingGroupId = 0L
            title = getString(R.string.to_album)
        } else {
            val group: AlbumGroup? = findBucketById(list)
            pendingGroupId = group?.parentGroupId ?: 0L
            title = group?.albumName ?: ""
            buckets = group?.subGroups
        }
        binding!!.tvTitle.text = title
        // Back is usable only below the top level.
        setBackEnabled(selectedGroupId != 0L)
        if (buckets != null) {
            // Retrieve the adapter and replace its data.
            val adapter = getAdapter()
            adapter.items.clear()
            adapter.items.addAll(buckets)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Depth-first search through nested subGroups that returns the first group whose albumId
     * equals selectedGroupId. It returns null at once for an empty list or a selectedGroupId of 0
     * or less.
     */
    fun findBucketById(list: List<AlbumItem>): AlbumGroup? {
        if (list.isEmpty() || selectedGroupId <= 0) {
            return null
        }
        for (item in list) {
            if (item is AlbumGroup && item.albumId == selectedGroupId) {
                return item
            }
            if (item is AlbumGroup && item.subGroups.isEmpty().not()) {
                val found: AlbumGroup? = findBucketById(item.subGroups)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    fun getAdapter(): PhotoListAdapter {
        return adapterLazy.value as PhotoListAdapter
    }

    /**
     * A disabled back icon is drawn at 30% alpha.
     */
    fun setBackEnabled(enabled: Boolean) {
        binding!!.ivBack.isEnabled = enabled
        val alpha = if (enabled) 1.0f else 0.3f
        binding!!.ivBack.alpha = alpha
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_cancel -> {
                this.dismissAllowingStateLoss()
            }

            R.id.iv_back -> { // Back to the parent group
                // Moves up one level: the parent becomes the group on screen, and showBuckets
                // works out the next parent for a further back press.
                selectedGroupId = this.pendingGroupId
                showBuckets(selectedBuckets ?: emptyList())
                // A saved position is restored once, offset by scrollOffset, and then cleared.
                if (pendingScrollPosition != -1) {
                    val layoutManager = binding!!.recyclerView.layoutManager
                    (layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(
                        pendingScrollPosition,
                        scrollOffset
                    )
                    pendingScrollPosition = -1
                }
            }

            R.id.btn_confirm -> {
                // Get all selected albums.
                val list = getAdapter().selectedItems
                // Every selected item must be an AlbumBucket, or the cast throws. Each is mapped
                // with toGroupItem and sent along with excludeGroupId, and the outcome arrives
                // later on addItemsResult.
                viewModelLazy.value.addItemsToAlbum(excludeGroupId, ArrayList(list.map { toGroupItem(it as AlbumBucket) }))
            }
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(bundle)
        // From API 33, back presses go through OnBackInvokedDispatcher; older versions use a key
        // listener instead.
        if (Build.VERSION.SDK_INT >= 33) {
            bottomSheetDialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                SelectDialogBackCallback(this)
            )
        } else {
            bottomSheetDialog.setOnKeyListener(BackKeyListener(this, 2))
        }
        return bottomSheetDialog
    }

    override fun setupViews() {
        // A missing argument gives 0.
        mediaType = arguments?.getInt("key_media_type") ?: 0
        excludeGroupId = arguments?.getLong("key_exclude_group_id") ?: 0L

        // Initial state.
        setBackEnabled(selectedGroupId != 0L)

        // List setup
        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.spanSizeLookup = GridSpanSizeLookup(this, 9)
        binding!!.recyclerView.layoutManager = gridLayoutManager
        binding!!.recyclerView.adapter = getAdapter()

        // Handle the bottom padding.
        val root = binding!!.root
        // Before the first layout the confirm button height is not known yet, so the padding work
        // is handed to a layout-change listener.
        if (!root.isLaidOut || root.isLayoutRequested) {
            root.addOnLayoutChangeListener(LayoutChangeHandler(this, 12))
        } else {
            val height = binding!!.btnConfirm.height
            // 32 dp in pixels: at density 2.0 this is 64. type is always
            // Int, so the U5.b.o branch runs.
            val f = Resources.getSystem().displayMetrics.density * 32
            val type = Int::class
            val padding: Number = when (type) {
                Int::class -> f.roundToInt()
                Float::class -> f as Int
                else -> throw IllegalStateException("Type not support.")
            }
            // Example: at density 3.0 with a 120 px confirm button, scrollOffset is 96 + 120 =
            // 216.
            scrollOffset = padding.toInt() + height
            val adapter = getAdapter()
            // The same value goes into adapter.selectionMode, and the item at index items.size,
            // one past the last data item, is refreshed.
            adapter.selectionMode = scrollOffset
            adapter.notifyItemChanged(adapter.items.size)
        }

        // Event binding
        binding!!.btnCancel.setOnClickListener(this)
        binding!!.btnConfirm.setOnClickListener(this)
        binding!!.ivBack.setOnClickListener(this)

        // Load the list
        val viewModel = viewModelLazy.value
        val groupId = excludeGroupId
        val repository = viewModel.repository
        val bucketFlow = BucketRepositoryFlow(repository.mediaFilesFlow, viewModel.displayMode, repository)
        val groupsFlow = FlowWrapper(bucketFlow, viewModel, groupId).flowOn(kotlinx.coroutines.Dispatchers.IO)
        val startedFlow = groupsFlow.onStart(GroupsStartAction(viewModel, null) as suspend FlowCollector<*>.() -> Unit)
        val handledFlow = startedFlow.catch(AlbumViewModelAction(viewModel, null, 6) as suspend FlowCollector<*>.(Throwable) -> Unit)
        val updatingFlow = handledFlow.onEach(GroupsUpdateAction(viewModel, null) as suspend (Any?) -> Unit)
        updatingFlow.onCompletion(AlbumViewModelTask(viewModel, null, 5) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModel.viewModelScope)
    }

    override fun onViewReady() {
        // Starts collecting the cover state that fills the list, and the add result that closes
        // the dialog or reports an error.
        launchWithViewLifecycle(BucketStateObserver(this))
        launchWithViewLifecycle(AlbumResultObserver(this))
    }

    override fun onViewAttached(view: View) {
        // The sheet opens at full screen height, because peekHeight and the view's layout height
        // are both set to getScreenHeight().
        BottomSheetBehavior.from(view).peekHeight = getScreenHeight()
        val layoutParams = view.layoutParams
        layoutParams.height = getScreenHeight()
        view.setLayoutParams(layoutParams)
    }
}
