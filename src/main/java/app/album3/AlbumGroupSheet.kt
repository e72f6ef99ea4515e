/*
 * Runs a bottom sheet where the user browses a tree of album groups and picks a target group for
 * the items passed in its arguments. setupViews reads the arguments, wires the grid and click
 * handlers and calls loadGroupData, which starts collecting the repository's media flow and asks
 * the view model for albums. onViewReady collects the view model's results: each album list from
 * createAlbumResult is stored in groups and drawn by updateGroupList. selectedGroupId decides
 * which level is shown, with zero meaning the whole list and any other id meaning that group's
 * subGroups, while defaultGroupId remembers the level above.
 */
package app.album3

import android.app.Dialog
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.core.os.BundleCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import album.AlbumViewModel
import album.ui.AlbumGridAdapter
import app.binding.AlbumMoveBinding
import app.editor.AttachListener
import app.mediadetails.BackKeyListener
import app.media.collect.GridSpanSizeLookup
import album.CleanupResultHandler
import album.CleanupStart
import album.CompletionHandler
import album.ErrorHandler
import app.model2.SuccessResult2
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import app.media3.FlowCollectSwitch
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.model2.SimpleAlbumItem
import com.brivinor.photoeditor.R

@AndroidEntryPoint
class AlbumGroupSheet : AbstractHiltFragmentX<AlbumMoveBinding>(AlbumMoveBinding::inflate), View.OnClickListener,
    ItemListener {
    /**
     * Pixel offset kept above an item when a grid position is scrolled into view; once layout has
     * run it is the height of view f plus 32dp.
     */
    var scrollOffset = 0

    var parentGroupId: Long = 0
    /**
     * Parent of the group now shown, set by updateGroupList and 0 at the top level; the
     * new_album_image click moves selectedGroupId back to it.
     */
    private var defaultGroupId: Long = 0
    /**
     * Group whose children are shown, where 0 means the top-level list; it is also the target
     * passed to createAlbum and addItemsToAlbum.
     */
    var selectedGroupId: Long = 0
    /**
     * Name last submitted through onItemUpdated; updateGroupList scrolls to the first album with
     * exactly this name.
     */
    private var searchQuery: String? = null
    var mediaType: Int = 0
    @JvmField var allowedNames: List<String>? = null
    var groups: List<AlbumItem>? = null
    private var simpleAlbumItems: ArrayList<SimpleAlbumItem>? = null
    var pendingState: Any? = null
    /**
     * Grid position to restore after moving up a level; -1 means none, and the click handler
     * resets it to -1 once used.
     */
    var pendingScrollPosition = -1

    /**
     * With selectedGroupId 0 it shows the whole list under the all-albums title, otherwise the
     * matching group's subGroups under its name. If the id is not found, the title is blank,
     * defaultGroupId becomes 0 and the adapter keeps its old items.
     */
    fun updateGroupList(list: List<AlbumItem>) {
        val albums: List<AlbumItem>?
        val titleText: String
        if (selectedGroupId == 0L) {
            defaultGroupId = 0L
            titleText = getString(R.string.albums_all)
            albums = list
        } else {
            val groupById = findGroupById(list)
            defaultGroupId = groupById?.parentGroupId ?: 0L
            titleText = groupById?.albumName ?: ""
            albums = groupById?.subGroups
        }
        binding!!.c.text = titleText
        // The selection control is disabled at the top level and enabled inside a group.
        setSelectionEnabled(selectedGroupId != 0L)
        if (albums != null) {
            val adapter = adapter
            val temp = adapter.items
            temp.clear()
            temp.addAll(albums)
            // A full refresh, because the item list was replaced in place.
            adapter.notifyDataSetChanged()
            val query = searchQuery
            if (query != null && query.isNotEmpty()) {
                val index = albums.indexOfFirst { it.albumName == query }
                if (index != -1) {
                    val layoutManager =
                        binding!!.h.layoutManager as? GridLayoutManager
                    layoutManager?.apply {
                        // The grid position is one more than the list index, so a match at index 2
                        // scrolls to position 3 with scrollOffset pixels above it.
                        scrollToPositionWithOffset(index + 1, scrollOffset)
                    }
                }
            }
        }
    }

    /**
     * Depth-first search: each entry is checked before its subGroups, so when ids repeat the first
     * match in that order wins. Returns null for an empty list or an id of zero or less.
     */
    private fun findGroupById(list: List<AlbumItem>): AlbumGroup? {
        if (list.isEmpty() || selectedGroupId <= 0L) return null

        for (i in list.indices) {
            val item = list[i]
            if (item is AlbumGroup && item.albumId == selectedGroupId) {
                return item
            }
            if (item is AlbumGroup && item.subGroups.isNotEmpty()) {
                val found = findGroupById(item.subGroups)
                if (found != null) return found
            }
        }

        return null
    }

    private fun loadGroupData() {
        val viewModel = viewModel
        // Ids of the selected items whose type is 1
        val selectedIds = simpleAlbumItems
            ?.filter { it.albumType == 1 }
            ?.map { it.id }
        val repository = viewModel.repository
        val source = repository.mediaFilesFlow
        // Each call starts another collection, cancelled when the view is destroyed.
        FlowCollectSwitch(source, viewModel.displayMode, repository)
            .flowOn(Dispatchers.IO)
            .onStart(CleanupStart(viewModel))
            .catch(ErrorHandler(viewModel, 12))
            .onEach(CleanupResultHandler(viewModel))
            .onCompletion(CompletionHandler(viewModel, 9))
            .launchIn(viewLifecycleOwner.lifecycleScope)
        this.viewModel.loadAlbums()
    }

    private fun setSelectionEnabled(enabled: Boolean) {
        binding!!.g.isEnabled = enabled
        // The disabled state is also shown by dimming to 30% opacity.
        binding!!.g.alpha = if (enabled) 1.0f else 0.3f
    }

    /**
     * Built on first use; if the provider returns another type, the cast throws
     * ClassCastException.
     */
    val adapter by lazy { AlbumFragmentProvider(this, 0).invoke() as AlbumGridAdapter }

    val viewModel: AlbumViewModel by viewModels(
        extrasProducer = { AlbumFragmentProvider(this, 1).invoke() as androidx.lifecycle.viewmodel.CreationExtras }
    )

    /**
     * From Android 13 on, back presses go through an overlay-priority OnBackInvokedCallback; older
     * versions catch the key with a dialog key listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                BackCallback(this)
            )
        } else {
            dialog.setOnKeyListener(BackKeyListener(this, 2))
        }
        return dialog
    }

    override fun setupViews() {
        // Missing arguments give 0 or null, which is the top-level group and no items.
        mediaType = arguments?.getInt("key_media_type") ?: 0
        parentGroupId = arguments?.getLong("key_parent_group_id") ?: 0L
        simpleAlbumItems = arguments?.let {
            BundleCompat.getParcelableArrayList(it, "key_simple_album_group_items", SimpleAlbumItem::class.java)
        }

        setSelectionEnabled(true)

        // Enabled only while the shown group differs from parentGroupId.
        binding!!.f.isEnabled = parentGroupId != selectedGroupId
        val spanCount = 3
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        gridLayoutManager.spanSizeLookup = GridSpanSizeLookup(this, 8)
        binding!!.h.apply {
            layoutManager = gridLayoutManager
            adapter = this@AlbumGroupSheet.adapter
        }
        // The height of binding!!.f is only known after layout, so scrollOffset stays 0 until this
        // runs.
        binding!!.root.doOnLayout {
            val bindingHeight = binding!!.f.height
            // 32dp in pixels
            val spacing = (Resources.getSystem().displayMetrics.density * 32 + 0.5f).toInt()
            scrollOffset = spacing + bindingHeight
            adapter.apply {
                // The adapter receives the pixel offset as selectedPosition, and then the position
                // just past the end of the list is refreshed.
                selectedPosition = scrollOffset
                notifyItemChanged(items.size + 1)
            }
        }
        binding!!.d.setOnClickListener(this)
        binding!!.f.setOnClickListener(this)
        binding!!.g.setOnClickListener(this)
        childFragmentManager.addFragmentOnAttachListener(AttachListener(this, 12))
        val count = simpleAlbumItems?.size ?: 0
        // A count of 0 or 1 uses the singular string.
        binding!!.e.text = if (count > 1) {
            getString(R.string.items_multiple_selected, count)
        } else {
            getString(R.string.items_single_selected, count)
        }
        val items = simpleAlbumItems
        if (items != null) {
            // Only the first item is kept, in pendingState; an empty list stores null, and a
            // failure is dropped without a value.
            flow { emit(items.firstOrNull()) }
                .flowOn(Dispatchers.IO)
                .catch { }
                .onEach { pendingState = it }
                .launchIn(lifecycleScope)
        }
        loadGroupData()
    }

    /**
     * Remembers the name so the next list update can scroll to it, then creates the album inside
     * the group now shown.
     */
    override fun onItemUpdated(position: Int, name: String) {
        searchQuery = name
        viewModel.createAlbum(
            source = selectedGroupId,
            name = name,
            type = mediaType,
        )
    }

    override fun onFinished() {
    }

    /**
     * Returns the used label while no name list has arrived or when the name is in allowedNames;
     * otherwise null.
     */
    override fun formatItem(position: Int, name: String): String? {
        if (allowedNames == null || name in allowedNames!!) {
            return getString(R.string.used)
        } else {
            return null
        }
    }

    override fun onViewReady() {
        launchWithViewLifecycle {
            // mapNotNull drops results that are not successes and data that is not a list; the
            // element type is not checked.
            viewModel.createAlbumResult.mapNotNull { @Suppress("UNCHECKED_CAST") ((it as? SuccessResult2<*>)?.data as? List<AlbumItem>) }.collect { list ->
                groups = list
                updateGroupList(list)
            }
        }
        launchWithViewLifecycle {
            viewModel.checkedResult.collect { albums ->
                allowedNames = albums.filterNotNull()
            }
        }
        launchWithViewLifecycle {
            // Each successful rename runs loadGroupData again, which launches one more flow
            // collection.
            viewModel.renameResult.filterIsInstance<SuccessResult2<*>>().collect {
                loadGroupData()
            }
        }
        launchWithViewLifecycle { MoveStateCollector(this@AlbumGroupSheet) }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.confirm_image -> {
                // Allowing state loss lets the dismissal go through even after the state has been
                // saved.
                dismissAllowingStateLoss()
            }

            R.id.new_album_image -> {
                // Moves up one level and redraws from the cached groups. With no cache at the top
                // level the grid is cleared; inside a group, the adapter is left unchanged.
                selectedGroupId = defaultGroupId
                updateGroupList(groups ?: emptyList())
                binding!!.f.isEnabled = parentGroupId != selectedGroupId
                if (pendingScrollPosition != -1) {
                    (binding!!.h.layoutManager as? GridLayoutManager)
                        ?.apply {
                            scrollToPositionWithOffset(pendingScrollPosition, scrollOffset)
                        }
                    pendingScrollPosition = -1
                }
            }


            R.id.new_album_button -> {
                // Does nothing without items; otherwise adds all of them to the group now shown.
                if (simpleAlbumItems == null) return
                viewModel.addItemsToAlbum(selectedGroupId, simpleAlbumItems!!)
            }
        }
    }

    override fun onViewAttached(view: View) {
        // Peek height and layout height both equal the screen height, so the sheet opens at full
        // height.
        BottomSheetBehavior.from(view).peekHeight = getScreenHeight()
        val layoutParams = view.layoutParams
        layoutParams.height = getScreenHeight()
        view.layoutParams = layoutParams
    }

}
