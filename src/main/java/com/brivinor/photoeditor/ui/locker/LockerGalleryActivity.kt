/*
 * Shows locked albums in a three-column grid whose adapter has a full-width header cell at
 * position 0 and a full-width bottom spacer cell after the items, and switches between browsing
 * and a selection mode that swaps the toolbar for a selection bar and slides up a bottom action
 * bar. initView sizes the views and attaches the adapters, setupInsets wires the listeners, and
 * onPostSetup collects view-model flows that fill the adapter, drive the refresh spinner and show
 * toasts. selectionMode, bottomNavHeight, bottomInsetPx and toolbarHeight are shared by the inset
 * handler, the layout callback and toggleSelectionMode, which use them to place the bars and size
 * the spacer cell. Results from the album-name and delete dialogs come back through the listener
 * callbacks, which run repository work on the IO dispatcher inside the view-model scope.
 */
package com.brivinor.photoeditor.ui.locker

import app.storage.*
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import app.editor.save.CallbackDispatcher
import app.locker.ui.LockerGalleryCallbacks
import app.locker.ui.galleryLoadObserver
import app.locker.ui.lockerGalleryLoader
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.model2.FileEntry
import app.locker.ui.LockerGalleryActionSupplier
import app.locker.ui.LockerGalleryClickListener
import app.locker.ui.LockerGalleryRunnable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.locker2.BucketAdapter
import app.editor.ui.BottomMenuAdapter
import app.media2.MediaViewModel as BucketManageViewModel
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaListActivity
import dagger.hilt.android.AndroidEntryPoint
import app.bitmapcache.GridSpacingDecoration
import app.ui.RefreshColors
import app.ui.launchRepeatedOnStarted
import app.album3.AlbumNameDialog
import app.album3.ItemListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.locker.ui.BucketMediaManageActivity
import app.album.AlbumViewModel as LockerViewModel
import app.dialog.MessageDialogFragment
import app.dialog.DeleteConfirmListener
import app.mediadetails.FolderPickerSheet
import app.storage.MmkvStore
import java.util.Collections
import kotlin.math.roundToInt

/**
 * 照片锁页面 - 展示受保护的相册
 */
@AndroidEntryPoint
class LockerGalleryActivity : BucketMediaManageActivity(), ItemListener, DeleteConfirmListener {

    /**
     * Set in applyInsets to 1 dp plus the system bottom inset; the spacer cell uses it as its
     * height outside selection mode.
     */
    private var bottomInsetPx = 0 // 底部安全区高度
    /**
     * Flipped only by toggleSelectionMode; back handling, the selection toolbar's navigation
     * button and the spacer sizing all read it.
     */
    @JvmField var selectionMode = false
    /**
     * Read from the store in initView; it is also the distance the bottom action bar is pushed
     * down while hidden.
     */
    private var bottomNavHeight = 0
    /**
     * Measured in the doOnLayout callback and 0 until then; the selection bar sits this far above
     * its place while hidden.
     */
    private var toolbarHeight = 0f
    /**
     * True while the list can still scroll up, meaning it is not at the top;
     * applyToolbarBackground picks the gradient or the plain color from it.
     */
    var useGradientBackground = false
    var selectedItems: ArrayList<FileEntry>? = null
    private var loadedItems: List<Any>? = null
    /** Files whose originals wait for the system delete request (deleteRequestHandler). */
    var mediaItems: List<FileEntry>? = null

    val lockerViewModel: LockerViewModel by viewModels()

    val bucketViewModel: BucketManageViewModel by viewModels()

    /**
     * Built once on first use and then reused each time the toolbar switches to the gradient.
     */
    private val gradientBackground by lazy { GradientDrawable().apply {
        colors = intArrayOf(Color.parseColor("#1E1E1E"), Color.parseColor("#292F2D"))
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
    } }
    /**
     * The theme's surface color, with white when the attribute cannot be resolved.
     */
    private val defaultBackgroundColor by lazy {
        MaterialColors.getColor(this, com.google.android.material.R.attr.colorSurface, Color.WHITE)
    }

    // 拖动排序相册
    // LockerTouchCallback drags only in selection mode and saves the new order; the swap below keeps it in memory only.
    val itemTouchHelper by lazy { LockerGalleryActionSupplier(this, 4)() as ItemTouchHelper }
    /**
     * Allows drags in all four directions with swiping turned off, and is built only when first
     * read.
     */
    val swapOnlyTouchHelper by lazy {
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Adapter positions are one ahead of list indices because position 0 is the
                // header.
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                val size = mediaAdapter.items.size
                // Only positions 1..size hold items, so the header and the spacer at size + 1 are
                // refused. Example: with 5 items, a drag from 2 to 4 swaps list indices 1 and 3.
                if (from < 1 || to < 1 || from > size || to > size) return false
                Collections.swap(mediaAdapter.items, from - 1, to - 1)
                // Takes adapter positions, not list indices, so the unshifted values are passed.
                mediaAdapter.notifyItemMoved(from, to)
                return true
            }

            // The swipe directions are 0, so this is never reached.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
    }

    /**
     * Unlike the other adapters this holds the Lazy wrapper itself, which is why initView reads
     * .value.
     */
    val bottomMenuAdapter = lazy { LockerGalleryActionSupplier(this, 5)() as BottomMenuAdapter }

    /** The system delete request for the originals of locked files; a refusal drops the private copies. */
    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), LockerGalleryCallbacks(this, 2))

    /**
     * Reloads the albums only when the started screen reports RESULT_OK; any other result leaves
     * the list unchanged.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) LockerGalleryCallbacks(this, 0).onRefresh()
        }

    /** Opens the media picker (LockerGalleryClickListener 0); picked files come back to LockerGalleryCallbacks. */
    @JvmField val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LockerGalleryCallbacks(this, 0))

    /**
     * Shared by the span lookup, both touch helpers, the bucket collector and the dialog
     * callbacks.
     */
    val mediaAdapter by lazy { LockerGalleryActionSupplier(this, 6)() as BucketAdapter }

    /**
     * Back first leaves selection mode, and only a second press closes the screen.
     */
    override fun handleBackPressed() {
        if (selectionMode) {
            toggleSelectionMode()
            return
        }
        supportFinishAfterTransition()
    }

    override fun initView() {
        // Converts 96 dp to pixels with the system density; at density 2.0 this is 192.
        val defNavHeight = (Resources.getSystem().displayMetrics.density * 96).roundToInt()
        // Defaults to 96 dp when nothing is stored, and becomes 0 when the store has no instance.
        bottomNavHeight = MmkvStore.getInstance().mmkv?.b(defNavHeight, "key_bottom_nav_height") ?: 0
        val layoutParams = binding.bottomActionLayout.layoutParams
        layoutParams.height = bottomNavHeight
        binding.bottomActionLayout.layoutParams = layoutParams

        applyToolbarBackground() // 设置标题栏背景色
        val manager = GridLayoutManager(this, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The header (0) and the spacer (size + 1) take all three spans. Example: with 6
            // items, positions 0 and 7 are full width and positions 1 to 6 fill two rows.
            override fun getSpanSize(position: Int): Int =
                if (position == 0 || position == mediaAdapter.items.size + 1) 3 else 1
        }
        RefreshColors.applyColors(binding.swipeRefreshLayout)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = manager
        // Spacing of 8 dp between grid cells.
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration((Resources.getSystem().displayMetrics.density * 8).roundToInt(), true, 1)
        )
        binding.recyclerView.adapter = mediaAdapter
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        binding.bucketRecyclerView.adapter = bottomMenuAdapter.value

        // Runs before the first layout so the header cell can already take a stored height instead
        // of waiting for measurement.
        restoreToolbarHeight()
        // After the first layout the selection bar is moved up by the toolbar height and the
        // action bar down by its own height, hiding both; toggleSelectionMode animates them back
        // to 0.
        binding.root.doOnLayout {
            toolbarHeight = binding.toolbarContainer.height.toFloat()
            binding.selectionBar.translationY = -toolbarHeight
            binding.bottomActionLayout.translationY = bottomNavHeight.toFloat()
        }
    }

    override fun setupInsets() {
        super.setupInsets()
        binding.addFab.setOnClickListener(LockerGalleryClickListener(this, 0))
        binding.swipeRefreshLayout.setOnRefreshListener(LockerGalleryCallbacks(this, 0))
        binding.selectionToolbar.setNavigationOnClickListener { if (selectionMode) toggleSelectionMode() else supportFinishAfterTransition() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // True when the list can scroll up, meaning its top is scrolled out of view.
                val scrolled = recyclerView.canScrollVertically(-1)
                // The background is changed only when this state flips, not on every scroll event.
                if (useGradientBackground != scrolled) {
                    useGradientBackground = scrolled
                    applyToolbarBackground()
                }
            }
        })
        binding.toolbar.setOnMenuItemClickListener { item -> when (item.itemId) {
            // The privacy entry opens the media list with the select-all flag, so openMediaList
            // sends media type 7 along with this title.
            R.id.action_editor_privacy -> {
                openMediaList(getString(R.string.locker_gallery_privacy), true)
                true
            } else -> LockerGalleryCallbacks(this, 1).onMenuItemClick(item)
        } }
        binding.selectionToolbar.setOnMenuItemClickListener { item -> when (item.itemId) {
            // The manage entry sends media type 6 and a null bucket name.
            R.id.action_locker_manage -> {
                openMediaList(null, false)
                true
            } else -> LockerGalleryCallbacks(this, 1).onMenuItemClick(item)
        } }
    }

    override fun onPostSetup() {
        // The stored lock, which the re-lock on return from the background reads (BaseLockerActivity.onResume).
        launchRepeatedOnStarted(this) { lockerViewModel.configFlow.collect { lockState = it } }
        launchRepeatedOnStarted(this) {
            // Each emission replaces the adapter contents as a whole and stops the spinner.
            lockerViewModel.bucketFlow.collect { buckets ->
                binding.swipeRefreshLayout.isRefreshing = false
                mediaAdapter.items.clear()
                mediaAdapter.items.addAll(buckets)
                mediaAdapter.notifyDataSetChanged()
            }
        }
        // Both view models' loading flows write to the same spinner, so whichever emits last
        // decides its state.
        launchRepeatedOnStarted(this) {
            lockerViewModel.loadingFlow.collect { binding.swipeRefreshLayout.isRefreshing = it }
        }
        launchRepeatedOnStarted(this) {
            lockerViewModel.messageFlow.collect { Toast.makeText(this@LockerGalleryActivity, it, Toast.LENGTH_SHORT).show() }
        }
        launchRepeatedOnStarted(this) {
            bucketViewModel.loadingFlow.collect { binding.swipeRefreshLayout.isRefreshing = it }
        }
        launchRepeatedOnStarted(this) {
            bucketViewModel.messageFlow.collect { Toast.makeText(this@LockerGalleryActivity, it, Toast.LENGTH_SHORT).show() }
        }
        launchRepeatedOnStarted(this) {
            // Locked files: the system is asked to delete their originals.
            galleryLoadObserver(this@LockerGalleryActivity)
        }
        launchRepeatedOnStarted(this) {
            // The one-time multi-select guide, while its preference has not been cleared.
            lockerGalleryLoader(this@LockerGalleryActivity)
        }
        launchRepeatedOnStarted(this) {
            // When a bucket operation completes, selection mode is left if it is on, and the
            // albums are reloaded.
            bucketViewModel.completedFlow.collect {
                if (selectionMode) toggleSelectionMode()
                LockerGalleryCallbacks(this@LockerGalleryActivity, 0).onRefresh()
            }
        }
    }

    /**
     * Listeners are set as each fragment attaches; the folder picker leaves selection mode when
     * its animation ends.
     */
    override fun onFragmentAttached(fragment: Fragment) {
        when (fragment) {
            is AlbumNameDialog -> fragment.listener = this
            is MessageDialogFragment -> fragment.listener = this
            is FolderPickerSheet -> fragment.onAnimationEnd = { toggleSelectionMode() }
        }
    }

    override fun applyInsets(insets: Insets) {
        // Example: at density 2.75 with a 66 px bottom inset, 1 dp rounds to 3 and the result is
        // 69 px.
        bottomInsetPx = (Resources.getSystem().displayMetrics.density * 1).roundToInt() + insets.bottom // 保留底部安全区高度
        binding.toolbarContainer.updatePadding(top = insets.top) // 标题栏内边距
        binding.selectionBar.updatePadding(top = insets.top) // 选中操作栏内边距
        binding.bottomActionLayout.updatePadding(bottom = insets.bottom)
        mediaAdapter.apply {
            // In selection mode the spacer takes the action bar's height so the last row stays
            // above the bar; notifying position size + 1 rebinds only the spacer.
            progress = if (selectionMode) bottomNavHeight else bottomInsetPx
            notifyItemChanged(items.size + 1) // 刷新最后一项 - 底部间距项
        }

        val params = binding.addFab.layoutParams as ViewGroup.MarginLayoutParams
        // The add button sits 32 dp plus the bottom inset above the bottom edge.
        params.bottomMargin = (Resources.getSystem().displayMetrics.density * 32).roundToInt() + insets.bottom
    }

    override fun onStorageGranted() {
        // Moves the selected files into the private bucket once storage access is granted; nothing
        // happens when selectedItems is null.
        selectedItems?.let { list -> bucketViewModel.renameFiles(getString(R.string.locker_gallery_private), list) }
    }

    override fun isLockerEnabled(): Boolean = true

    /** 应用標題欄背景（渐变或纯色） */
    fun applyToolbarBackground() {
        if (useGradientBackground) {
            binding.toolbarContainer.background = gradientBackground
        } else {
            binding.toolbarContainer.setBackgroundColor(defaultBackgroundColor)
        }
    }

    /** 打开媒体列表页面 */
    fun openMediaList(title: String?, isSelectAll: Boolean) {
        Intent(this, MediaListActivity::class.java).apply {
            // 7 with the select-all flag, 6 without it.
            putExtra("key_media_type", if (isSelectAll) 7 else 6)
            putExtra("key_bucket_name", title)
        }.run(::startActivity)
    }

    /**
     * 进入 / 退出编辑模式
     */
    fun toggleSelectionMode() {
        // The flag flips first, so every step below reads the new mode.
        selectionMode = !selectionMode
        LockerGalleryRunnable(this, 1).run()

        // 操作图标淡入淡出 - 按钮
        if (!selectionMode) {
            binding.addFab.show()
        } else {
            binding.addFab.hide()
        }
        // Pull-to-refresh is off while selecting.
        binding.swipeRefreshLayout.isEnabled = !selectionMode // 下拉刷新

        mediaAdapter.apply {
            progress = if (selectionMode) bottomNavHeight else bottomInsetPx
            notifyItemChanged(items.size + 1) // 刷新最后一项 - 底部间距项
        }

        // 隐藏默认工具栏
        binding.toolbarContainer.animate().alpha(if (selectionMode) 0F else 1F).setDuration(300L)
            .withStartAction { if (!selectionMode) binding.toolbarContainer.visibility = View.VISIBLE }
            .withEndAction { if (selectionMode) binding.toolbarContainer.visibility = View.INVISIBLE }
            .start()
        // The action bar slides up from bottomNavHeight to 0 while fading in, and reverses on
        // exit; the toolbar above becomes visible as its fade-in starts and invisible once its
        // fade-out ends, so the hidden toolbar does not stay visible behind the selection bar.
        binding.bottomActionLayout.animate().alpha(if (selectionMode) 1F else 0F)
            .translationY(if (selectionMode) 0F else bottomNavHeight.toFloat()).setDuration(300L).start()

        // 显示选中操作栏
        binding.selectionBar.animate().alpha(if (!selectionMode) 0F else 1F)
            .translationY(if (!selectionMode) -toolbarHeight else 0F).setDuration(300L).start()
    }

    override fun onDeleteCancelled(requestCode: Int) {}

    fun restoreToolbarHeight() {
        val currentHeight = binding.toolbarContainer.height
        // With no measured height, the stored one is tried next.
        if (currentHeight == 0) {
            val savedHeight = MmkvStore.getInstance().mmkv?.b(0, "key_toolbar_container_height") ?: 0
            if (savedHeight == 0) {
                // Neither a measured nor a stored height exists, so the height is read after the
                // next layout pass and then saved.
                binding.root.post { applyToolbarHeight(binding.toolbarContainer.height, true) }
                return
            }
            // A stored height is applied but not saved again.
            applyToolbarHeight(savedHeight, false)
            return
        }
        applyToolbarHeight(currentHeight, true)
    }

    /**
     * Uses the toolbar height both as the header cell's top margin and as the place the refresh
     * circle appears. Example: height 168, circle diameter 120, density 3 give start 48 and end
     * 240.
     */
    fun applyToolbarHeight(height: Int, persist: Boolean) {
        mediaAdapter.apply {
            topMargin = height
            notifyItemChanged(0)
        }
        val start = height - binding.swipeRefreshLayout.progressCircleDiameter
        val end = (Resources.getSystem().displayMetrics.density * 64).roundToInt() + start
        binding.swipeRefreshLayout.setProgressViewOffset(false, start, end)
        if (persist) {
            // Stored so that later launches can size the header before layout.
            MmkvStore.getInstance().mmkv?.e(height, "key_toolbar_container_height")
        }
    }

    override fun onFinished() = Unit

    /**
     * Type 0 creates a bucket named by text, type 5 renames the first checked bucket, and any
     * other type does nothing.
     */
    override fun onItemUpdated(type: Int, text: String) {
        if (type != 0) {
            if (type == 5) {
                // With no checked bucket the rename is skipped.
                val bucket = mediaAdapter.checkedItems.getOrNull(0)
                if (bucket != null) {
                    val viewModel = lockerViewModel
                    val repository = viewModel.repository
                    // onStart runs before the rename even though it is added last; both
                    // onCompletion steps run, and the albums are reloaded only when the flow ends
                    // without an error.
                    flow { emit(repository.renameBucket(bucket, text)) }
                        .flowOn(Dispatchers.IO)
                        .onCompletion { viewModel.setLoading(false) }
                        .onCompletion { cause -> if (cause == null) LockerGalleryCallbacks(this@LockerGalleryActivity, 0).onRefresh() }
                        .onEach { viewModel.onBucketRenamed(it) }
                        .onStart { viewModel.setLoading(true) }
                        .launchIn(viewModel.viewModelScope)
                    return
                }
            }
            return
        }
        val viewModel = lockerViewModel
        val repository = viewModel.repository
        // Failures are printed and then dropped; the list is not reloaded from here.
        flow { emit(repository.createBucket(text)) }
            .flowOn(Dispatchers.IO)
            .onCompletion { cause -> cause?.printStackTrace() }
            .catch { }
            .onEach { }
            .launchIn(viewModel.viewModelScope)
    }

    override fun formatItem(type: Int, text: String?): String? {
        // Returns the error text when an album in the adapter already has this exact name, and
        // null when the name is free.
        if (mediaAdapter.items.any { it.bucketName == text }) {
            return getString(R.string.menu_media_list_move_in_private)
        }
        return null
    }

    override fun onDeleteConfirmed(type: Int, checked: Boolean) {
        // Only type 1 deletes; the checked buckets go to the repository along with the dialog's
        // checkbox value.
        if (type == 1) {
            val buckets = mediaAdapter.checkedItems
            val viewModel = bucketViewModel
            val repository = viewModel.repository
            flow { emit(repository.deleteBuckets(buckets, checked)) }
                .flowOn(Dispatchers.IO)
                .onCompletion { viewModel.onDeleteFinished(checked) }
                .onEach { viewModel.onBucketsDeleted(checked) }
                .launchIn(viewModel.viewModelScope)
        }
    }

    /** The "hidden" card: a name dialog for a new private album (nameType 0). */
    fun showCreateAlbumBottomSheet() {
        val dialog = AlbumNameDialog()
        // nameType 0 asks for a new album's name, which comes back to onItemUpdated with type 0.
        dialog.arguments = Bundle().apply { putInt("nameType", 0) }
        dialog.show(supportFragmentManager, "new_album")
    }

    /** Selection count changed: title, bottom menu and select-all icon (CallbackDispatcher kind 14). */
    fun onItemCheckStateChanged(count: Int) {
        // Passes the current count of checked items on for the title, the menu and the select-all
        // icon.
        CallbackDispatcher(1, this, LockerGalleryActivity::class.java, "onItemCheckStateChanged",
            "onItemCheckStateChanged(I)V", 0, 14).invoke(count)
    }

    companion object {
        const val defaultCode = 0
    }
}
