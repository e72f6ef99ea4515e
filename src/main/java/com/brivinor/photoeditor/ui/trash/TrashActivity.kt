/*
 * Shows media that has been moved to trash in a four-column grid and lets the user restore or
 * permanently delete either every item or only the checked ones. trashViewModel.loadItems feeds
 * the trashItems flow, which fills the adapter and toggles the empty state, while
 * mediaViewModel.actionResult triggers a reload after each restore or delete. On API 30 and above,
 * both actions go through MediaStore system requests whose result comes back through the two
 * launchers. On older versions, pendingAction records the chosen action until
 * onStoragePermissionGranted runs it. The measured top bar height is cached in MmkvStore and sets
 * the header and footer sizes, the hidden position of the edit top bar and the refresh spinner
 * offset.
 */
package com.brivinor.photoeditor.ui.trash

import app.storage.*
import app.dialog.ConfirmDeleteDialogFragment
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.SelectionHandler
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.R
import common.EventObserver
import app.editor.save.SpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TrashBinding
import app.dialog.DeleteConfirmListener
import app.ui.binding.DragSelectTouchListener
import entrylist.FileEntryAdapter
import app.event.TrashEvent
import app.ui.RefreshColors
import app.ui.launchWithLifecycle
import app.media.collect.GridSpanSizeLookup
import app.editor.ScrollStateListener
import app.logging.Logger
import app.media2.MediaViewModel
import app.http.SelectionController
import app.storage.MmkvStore
import app.photoeditor.main.SharedElementMapper
import trashui.BaseActivity
import trash.TrashActivityReferenceHandler
import app.async.ColorHelper
import app.async.MediaUtils
import app.viewmodel2.RepositoryViewModel
import java.util.Collections
import kotlin.math.roundToInt

/**
 * Trash page: shows media moved to trash.
 */
@AndroidEntryPoint
class TrashActivity : BaseActivity<TrashBinding>(TrashBinding::inflate), View.OnClickListener, DeleteConfirmListener {

    companion object {
        const val initialOffset = 0
    }

    val trashViewModel: RepositoryViewModel by viewModels()
    val mediaViewModel: MediaViewModel by viewModels()
    /**
     * Built only on first use, when applyBackground runs with useGradientBackground set to true.
     */
    private val backgroundDrawable by lazy { ColorHelper.createSurfaceGradient(this) as GradientDrawable }
    /**
     * The theme's colorSurface, which applyBackground uses when useGradientBackground is false.
     */
    private val backgroundColor by lazy { ColorHelper.getThemeColor(com.google.android.material.R.attr.colorSurface, this) }
    val adapter: FileEntryAdapter by lazy { FileEntryAdapter(this) }
    /**
     * Receives the result of the system delete request launched from onDeleteConfirmed. Only
     * RESULT_OK reloads the list, because a cancelled request leaves the trash unchanged.
     */
    private val deleteLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            trashViewModel.loadItems()
        }
    }
    /**
     * Handles the result of the untrash request launched from onClick. The checked items are read
     * when the result arrives, not when the request was launched.
     */
    private val restoreLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val checked = adapter.checkedItems
            if (checked.isNotEmpty()) {
                mediaViewModel.restoreMedia(1, checked)
            }
        }
    }
    val selectionTouchListener = DragSelectTouchListener().apply {
        controller = SelectionController(SelectionHandler(this@TrashActivity, 27)).apply { mode = 4 }
    }

    /**
     * Pixel height of both bottom bars. It is also the adapter's footer height and the downward
     * offset that hides bottomEditBar, so it must be set before updateTopBarOffset runs.
     */
    var bottomNavHeight = 0
    var isEditMode = false
    /**
     * Last top bar height applied. editTopBar is moved up by this amount whenever it is hidden.
     */
    var topBarOffset = 0
    /**
     * Selects the action for onStoragePermissionGranted: 0 deletes every item, 1 restores the
     * checked items and 2 deletes the checked items. The values match the request codes passed to
     * showDeleteConfirmDialog.
     */
    var pendingAction = 0
    lateinit var anchorView: View
    var useGradientBackground = false

    fun applyBackground() {
        if (useGradientBackground) {
            binding.topBar.background = backgroundDrawable
        } else {
            binding.topBar.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Called with entries.isEmpty(), so true shows the empty-state views and disables the
     * select-mode menu item, because there is nothing to select.
     */
    fun applyTopBarVisibility(show: Boolean) {
        binding.toolbar.menu.findItem(R.id.action_show_select_mode).isEnabled = !show
        if (show) {
            binding.emptyImage.visibility = View.VISIBLE
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.emptyImage.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
            binding.emptyText.visibility = View.GONE
        }
    }

    /**
     * In edit mode, back only leaves edit mode; otherwise the activity finishes and runs its exit
     * transition.
     */
    override fun handleBackPressed() {
        if (isEditMode) toggleEditMode() else supportFinishAfterTransition()
    }

    override fun initViews() {
        // Dim the toolbar's subtitle view
        val toolbar = binding.toolbar
        val subtitle = toolbar.subtitle
        var tv: TextView? = null
        val candidates = mutableListOf<TextView>()
        // Collects every toolbar child TextView whose text equals the subtitle. If there are
        // several, ORDER_COMPARATOR picks one; if there are none, tv stays null and nothing is
        // dimmed.
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is TextView && TextUtils.equals(child.text, subtitle)) {
                candidates.add(child)
            }
        }
        if (!candidates.isEmpty()) tv = Collections.max(candidates, MediaUtils.ORDER_COMPARATOR)
        tv?.alpha = 0.5f
        binding.topBar.background = ColorHelper.createSurfaceGradient(this)
        // The default is 96dp. At density 2 this gives 96 * 2 + 0.5 = 192.5, which truncates to
        // 192px.
        bottomNavHeight = MmkvStore.getInstance().kv?.b((Resources.getSystem().displayMetrics.density * 96 + 0.5F).toInt(), "key_bottom_nav_height") ?: 0
        binding.bottomBar.layoutParams.height = bottomNavHeight
        binding.bottomEditBar.layoutParams.height = bottomNavHeight
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4).apply {
            spanSizeLookup = GridSpanSizeLookup(this@TrashActivity, 10)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        // Item spacing of 1dp, rounded the same way. At density 2.75 this gives 2.75 + 0.5 = 3.25,
        // which truncates to 3px.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration((Resources.getSystem().displayMetrics.density * 1 + 0.5F).toInt(), 1))
        binding.recyclerView.addOnItemTouchListener(selectionTouchListener)
        RefreshColors.applyColors(binding.swipeRefreshLayout)
        binding.swipeRefreshLayout.isNestedScrollingEnabled = false
        // The spinner stays on until the first trashItems emission turns it off in
        // startObserveFlow.
        binding.swipeRefreshLayout.isRefreshing = true
        // Must come after bottomNavHeight is set, because updateTopBarOffset reads it for the
        // footer and the edit bar offset.
        restoreTopBarOffset()
        setExitSharedElementCallback(SharedElementMapper(this, 2))
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.restoreButton.setOnClickListener(this)
        binding.clearAllButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        // Only requests a reload; the spinner is stopped by the trashItems collector when the new
        // list arrives.
        binding.swipeRefreshLayout.setOnRefreshListener { trashViewModel.loadItems() }
        LiveEventBus.get(TrashEvent::class.java).observe(this, EventObserver(this, 6))
        binding.recyclerView.addOnScrollListener(ScrollStateListener(this, 10))
        binding.toolbar.setNavigationOnClickListener { handleBackPressed() }
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_show_select_mode) toggleEditMode()
            true
        }
        binding.editToolbar.setNavigationOnClickListener { toggleEditMode() }
        // Any item in the edit toolbar menu selects every entry.
        binding.editToolbar.setOnMenuItemClickListener {
            adapter.selectAll()
            true
        }
    }

    override fun startObserveFlow() {
        // Loading starts before the collectors are attached, and the first list reaches the
        // adapter through the flow.
        trashViewModel.loadItems()
        launchWithLifecycle(this) {
            trashViewModel.trashItems.collect { entries ->
                adapter.setData(entries)
                binding.swipeRefreshLayout.isRefreshing = false
                applyTopBarVisibility(entries.isEmpty())
            }
        }
        launchWithLifecycle(this) {
            // Each selection count builds a new TrashActivityReferenceHandler and calls it with
            // that count.
            adapter.selectionChanged.collect { selectedCount ->
                TrashActivityReferenceHandler(0, this@TrashActivity)(selectedCount)
            }
        }
        launchWithLifecycle(this) {
            // After a restore or delete finishes, edit mode is exited first and then the list is
            // reloaded to drop the moved items.
            mediaViewModel.actionResult.collect {
                if (isEditMode) toggleEditMode()
                trashViewModel.loadItems()
            }
        }
    }

    override fun onFragmentAttached(fragment: Fragment) {
        // Sets the listener on each newly attached confirm dialog, including one recreated by the
        // fragment manager, so that its confirm and cancel callbacks reach this activity.
        if (fragment is ConfirmDeleteDialogFragment) {
            fragment.listener = this
        }
    }

    override fun applyWindowInsets(insets: Insets) {
        (Resources.getSystem().displayMetrics.density * 1).roundToInt()
        // Top bars are padded by the status area inset and bottom bars by the navigation area
        // inset. The other sides keep their current padding.
        val topBar = binding.topBar
        topBar.setPadding(topBar.paddingLeft, insets.top, topBar.paddingRight, topBar.paddingBottom)
        val editTopBar = binding.editTopBar
        editTopBar.setPadding(editTopBar.paddingLeft, insets.top, editTopBar.paddingRight, editTopBar.paddingBottom)
        val bottomEditBar = binding.bottomEditBar
        bottomEditBar.setPadding(bottomEditBar.paddingLeft, bottomEditBar.paddingTop, bottomEditBar.paddingRight, insets.bottom)
        val bottomBar = binding.bottomBar
        bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, insets.bottom)
    }

    override fun onStoragePermissionGranted() {
        when (pendingAction) {
            // Case 0 deletes the whole adapter list, not just the checked entries.
            0 -> mediaViewModel.deleteMedia(adapter.items)
            1 -> {
                val checked = adapter.checkedItems
                if (checked.isNotEmpty()) {
                    mediaViewModel.restoreMedia(1, checked)
                }
            }
            2 -> mediaViewModel.deleteMedia(adapter.checkedItems)
        }
    }

    fun updateTopBarOffset(height: Int, save: Boolean) {
        topBarOffset = height
        binding.editTopBar.translationY = -topBarOffset.toFloat()
        binding.bottomEditBar.translationY = bottomNavHeight.toFloat()
        val fileAdapter = adapter
        // The header is 1dp taller than the bar. For example, at density 2 with a 200px bar: 2 +
        // 0.5 truncates to 2, so the header is 202px.
        val headerHeight = (Resources.getSystem().displayMetrics.density * 1 + 0.5F).toInt() + height
        val footerHeight = bottomNavHeight
        fileAdapter.headerHeight = headerHeight
        fileAdapter.footerHeight = footerHeight
        // Adapter position 0 is the header and items.size + 1 is the footer, so both rows are
        // rebound to pick up their new heights.
        fileAdapter.notifyItemChanged(0)
        fileAdapter.notifyItemChanged(fileAdapter.items.size + 1)
        // The spinner starts hidden behind the bar and travels 64dp further down. For example,
        // with height 200, a diameter of 80 and density 2, it starts at 120 and ends at 128 + 120
        // = 248.
        val progressStart = height - binding.swipeRefreshLayout.progressCircleDiameter
        binding.swipeRefreshLayout.setProgressViewOffset(false, progressStart, (Resources.getSystem().displayMetrics.density * 64 + 0.5F).toInt() + progressStart)
        // Only measured heights are saved; a height read back from storage is applied without
        // writing it again.
        if (save) {
            val store = MmkvStore.getInstance()
            if (store.kv != null) {
                store.kv?.e(height, "key_trash_top_bar_height")
            }
        }
    }

    fun showDeleteConfirmDialog(requestCode: Int) {
        val checkedCount = adapter.checkedItems.size
        val totalCount = adapter.items.size
        val title: String
        val message: String
        // Request code 0, or a selection that covers every item, uses the whole-trash strings.
        // Otherwise the title is formatted with the count; for example, 3 of 10 checked with code
        // 2 uses the plural strings with 3.
        if (requestCode != 0 && checkedCount != totalCount) {
            if (checkedCount == 1) {
                title = getString(2131951915, checkedCount)
                message = getString(2131951911)
            } else {
                title = getString(2131951917, checkedCount)
                message = getString(2131951913)
            }
        } else {
            title = getString(2131951908)
            message = getString(2131951907)
        }
        ConfirmDeleteDialogFragment.newInstance(title, message, requestCode, deleteText = getString(2131951918))
            .show(supportFragmentManager, "")
    }

    /**
     * Flips the mode and disables pull-to-refresh while editing. headerChanged plus the position 0
     * notify makes the header rebind for the new mode.
     */
    fun toggleEditMode() {
        isEditMode = !isEditMode
        binding.swipeRefreshLayout.isEnabled = !isEditMode
        val fileAdapter = adapter
        fileAdapter.headerChanged = true
        fileAdapter.notifyItemChanged(0)
        // The top bar becomes visible before it fades in and is made invisible only after it has
        // fully faded out, so it stays on screen throughout each fade.
        binding.topBar.animate().alpha(if (isEditMode) 0.0F else 1.0F).setDuration(300L)
            .withStartAction { if (!isEditMode) binding.topBar.visibility = View.VISIBLE }
            .withEndAction { if (isEditMode) binding.topBar.visibility = View.INVISIBLE }
            .start()
        // The edit bars slide in from bottomNavHeight below and topBarOffset above, and slide back
        // to those offsets when edit mode ends.
        binding.bottomEditBar.animate().alpha(if (isEditMode) 1.0F else 0.0F)
            .translationY(if (isEditMode) 0.0F else bottomNavHeight.toFloat()).setDuration(300L).start()
        binding.editTopBar.animate().alpha(if (!isEditMode) 0.0F else 1.0F)
            .translationY(if (!isEditMode) -topBarOffset.toFloat() else 0.0F).setDuration(300L).start()
    }

    /**
     * Uses the measured height when there is one and saves it. Before layout it falls back to the
     * saved height. If that is also 0, it posts itself and repeats after each layout pass until
     * the bar has a height.
     */
    fun restoreTopBarOffset() {
        val height = binding.topBar.height
        if (height == 0) {
            val savedHeight = MmkvStore.getInstance().kv?.b(0, "key_trash_top_bar_height") ?: 0
            if (savedHeight == 0) {
                // Not laid out yet and nothing saved: retry after layout
                binding.rootLayout.post { restoreTopBarOffset() }
                return
            }
            updateTopBarOffset(savedHeight, false)
            return
        }
        updateTopBarOffset(height, true)
    }

    override fun onDeleteCancelled(requestCode: Int) {}

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // The enter transition waits until the grid has scrolled, so that the shared element's
        // target cell exists.
        postponeEnterTransition()
        var position = 0
        if (data != null) {
            val extras = data.extras
            if (extras != null) {
                position = extras.getInt("key_file_pager_position", 0)
            }
        }
        // Item 0 is the header
        val adapterPosition = position + 1
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(adapterPosition)
            startPostponedEnterTransition()
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            2131362047 -> showDeleteConfirmDialog(0)
            2131362604 -> {
                val checked = adapter.checkedItems
                if (checked.isNotEmpty()) {
                    // On API 30 and above, createTrashRequest with false asks the user to take the
                    // items out of trash, and restoreLauncher finishes the restore. A failure is
                    // only logged.
                    if (Build.VERSION.SDK_INT >= 30) {
                        try {
                            val uris = checked.map { it.uri }
                            val intent = MediaStore.createTrashRequest(contentResolver, uris, false)
                            val request = IntentSenderRequest.Builder(intent).build()
                            restoreLauncher.launch(request)
                        } catch (e: Exception) {
                            Logger.log("restoreCheckedMedias error: " + e.message)
                        }
                    } else {
                        // Below API 30, the restore waits for storage permission and then runs
                        // through onStoragePermissionGranted case 1.
                        pendingAction = 1
                        requestStoragePermission()
                    }
                }
            }
            2131362544 -> showDeleteConfirmDialog(2)
        }
    }

    override fun onDeleteConfirmed(requestCode: Int, checked: Boolean) {
        if (Build.VERSION.SDK_INT >= 30) {
            // Request code 0 targets every item; any other code targets only the checked items. An
            // empty list returns without launching anything.
            val medias = if (requestCode == 0) adapter.items else adapter.checkedItems
            if (medias.isNotEmpty()) {
                try {
                    val uris = medias.map { it.uri }
                    val intent = MediaStore.createDeleteRequest(contentResolver, uris)
                    deleteLauncher.launch(IntentSenderRequest.Builder(intent).build())
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            return
        }
        // Below API 30, the request code becomes pendingAction, so the deletion runs once storage
        // permission is granted.
        pendingAction = requestCode
        requestStoragePermission()
    }
}
