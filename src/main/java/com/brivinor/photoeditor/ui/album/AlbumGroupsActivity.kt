/*
 * Shows the contents of one album group, chosen by the key_album_group_id extra, as a three-column
 * grid whose first and last rows are full-width spacers, and lets the user select entries and act
 * on them. Data moves one way: loadAlbumGroups asks AlbumGroupsViewModel to reload, and collectors
 * started in onPostSetup push each SuccessResult2 Folder into the adapter, the toolbar title and
 * the subtitle, while other result flows reload or leave selection mode. Menu actions open name,
 * album-select and confirm dialogs that call back into this activity through the listeners wired
 * in onFragmentAttached. Media changes use MediaStore consent requests on Android 11 and later, or
 * requestStoragePermission with pendingAction2 and onStorageGranted below that.
 */
package com.brivinor.photoeditor.ui.album

import app.storage.*
import app.editor.ui.BottomMenuAdapter as BottomActionAdapter
import app.model2.FileEntry
import album.ui.AlbumAdapter as AlbumMediaAdapter
import app.dialog.ConfirmDeleteDialogFragment as AlertMessageDialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityAlbumGroupBinding as ActivityAlbumGroupsBinding
import app.album3.AlbumGroupSheet as AlbumPickerFragment
import app.album3.LongListener as AlbumSelectListener
import app.album3.AlbumNameDialog as NameInputDialog
import app.album3.ItemListener as NameInputListener
import app.album3.AlbumSelectDialog as SelectAlbumDialog
import app.event.TimedValueEvent as AlbumChangedEvent
import app.event.EmptyEventF as MediaChangedEvent
import app.ui.RefreshColors
import extensions.repeatOnStarted
import app.album.coroutines.AlbumGroupsMenuHandler
import app.album.coroutines.AlbumGroupsClickHandler
import app.album.coroutines.GroupsProvider
import app.async.ToolItemFactory
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.Collections
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import app.editor.views.LifecycleOverlay as GroupChangeListener
import app.cache.AlbumMediaFiles.flattenAlbums as collectMediaItems
import app.gallery.album.ReorderSwipeCallback as ActionSheetController
import app.gallery.album.AlbumMenuFactory as MoreMenuBuilder
import app.model2.AlbumBucket as Album
import app.model2.AlbumGroup as Folder
import app.model2.AlbumItem as MediaItem
import app.model2.AlbumItem as NamedItem
import app.image.PopupMenuWindow as ListPopupMenu
import app.dialog.ConfirmDeleteDialogFragment as ActionSheetFragment
import app.dialog.DeleteConfirmListener as ActionSheetListener
import app.storage.MmkvStore as KvStore
import album.AlbumViewModel as AlbumGroupsViewModel
import app.editor.ScrollStateListener
import app.model2.LoadingState
import app.model2.SuccessResult2
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

/**
 * Hilt entry point whose binding comes from ActivityAlbumGroupsBinding::inflate; it also serves as
 * the click listener for the empty-state button and as the listener that every dialog opened here
 * reports back to.
 */
@AndroidEntryPoint
class AlbumGroupsActivity : Hilt_AlbumGroupsActivity(ActivityAlbumGroupsBinding::inflate),
    View.OnClickListener, NameInputListener, AlbumSelectListener,
    ActionSheetListener {

    /**
     * Read from the key_media_type extra in enableEdgeToEdge; only the value 6 lets the floating
     * button appear, and the value is passed on to dialogs, new albums and AlbumChangedEvent.
     */
    var mediaType: Int = 0
    /**
     * Read from the intent, where a missing extra defaults to -1 and leads to finish(); every view
     * model call and the select-album dialog's exclude id use it.
     */
    var albumGroupId: Long = 0

    /**
     * Set in applyInsets to the rounded 1dp plus the system bottom inset; toggleSelectionMode uses
     * it as the footer row height outside selection mode.
     */
    var bottomInsetHeight = 0
    /**
     * Loaded in initView from key_bottom_nav_height, falling back to 96dp; it sizes bottomLayout,
     * is the footer row height in selection mode and is the distance bottomLayout slides down when
     * hidden.
     */
    var bottomNavHeight = 0
    /**
     * Flipped only by toggleSelectionMode; while true, pull-to-refresh is disabled, the floating
     * button stays hidden and back presses leave selection instead of finishing.
     */
    var selectionMode = false

    // Action to run once storage access is granted: 0 delete, 1 rename album, 2 process media
    var pendingAction2 = 0
    /**
     * Height of selectionLayout, taken after the first layout pass; the selection bar rests at
     * -toolbarOffset, just above the screen, until selection mode slides it to 0.
     */
    var toolbarOffset = 0f
    /**
     * Measured height of toolbarLayout after top insets are applied; adding 1dp gives the grid
     * header row height.
     */
    var headerHeight = 0
    /**
     * Chooses between the gradient and the flat primary color in updateHeaderBackground.
     */
    var useGradientBackground = false
    /**
     * Names from viewModel.selectedResult with nulls dropped; formatItem checks type 5 input
     * against it.
     */
    private var albumNameList: List<String>? = null
    /**
     * Names from viewModel.checkedResult with nulls dropped; formatItem checks type 2, 3 and 6
     * input against it.
     */
    @JvmField var groupNameList: List<String>? = null
    @JvmField var groupListener: GroupChangeListener? = null
    private var mediaItems: List<Any>? = null
    /** The delete result awaiting the system delete consent (MediaDeleteRequestHandler); deleted anyway if refused. */
    var pendingList: List<*>? = null

    /**
     * Media list that onItemUpdated uses for type 4; when it is empty that call only toggles
     * selection mode instead of creating an album.
     */
    val newAlbumMediaList by lazy { ArrayList<MediaItem>() }

    /**
     * Fades from the theme's primary color at the top to transparent at the bottom; fallbackColor
     * is resolved lazily on first use.
     */
    private val gradientBackground by lazy {
        GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(fallbackColor, Color.TRANSPARENT)
        )
    }

    /**
     * Theme colorPrimary, or transparent when the attribute cannot be resolved.
     */
    private val fallbackColor by lazy {
        MaterialColors.getColor(this, R.attr.colorPrimary, Color.TRANSPARENT)
    }

    /**
     * Actions for the bottom bar shown in selection mode, built by ToolItemFactory;
     * AlbumGroupsMenuHandler handles their clicks.
     */
    val footerAdapter by lazy { BottomActionAdapter(this, ToolItemFactory.createMenuItems(this), AlbumGroupsMenuHandler(this, 0)) }
    /**
     * The view model is created with extras from GroupsProvider, and the JvmName keeps its getter
     * from clashing with the explicit getViewModel below.
     */
    @get:JvmName("viewModelValue")
    val viewModel: AlbumGroupsViewModel by viewModels(extrasProducer = { GroupsProvider(this, 7).invoke() as CreationExtras })

    /**
     * Receives the answer to the createDeleteRequest consent in onDeleteConfirmed; only on
     * RESULT_OK are the still-selected items passed to uploadItems, the same call the pre-Android
     * 11 path makes through pendingAction2 0.
     */
    private val trashLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == RESULT_OK) viewModel.uploadItems(getGroupAdapter().selectedItems)
        }
    /**
     * Receives the answer to the write consent asked in onMenuAction 100; approval opens the
     * rename dialog, refusal does nothing.
     */
    private val writeLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == RESULT_OK) showRenameDialog()
        }
    /**
     * Returns from MediaPickActivity; only an OK result is forwarded to AlbumGroupsClickHandler,
     * so a cancelled pick changes nothing.
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) AlbumGroupsClickHandler(this, 2).onActivityResult(it)
        }
    /**
     * Receives the write consent asked in onMenuAction 105; the selection is flattened again when
     * the result arrives, so it must still hold the same items then.
     */
    val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == RESULT_OK) {
                viewModel.deleteFiles(collectMediaItems(getGroupAdapter().selectedItems))
            }
        }

    /**
     * Swipe and drag callback bound to the grid adapter; onFinished calls its reset.
     */
    val sheetController by lazy { ActionSheetController(this, getGroupAdapter()) }
    val itemTouchHelper by lazy { ItemTouchHelper(sheetController) }
    @get:JvmName("groupAdapterValue")
    val groupAdapter by lazy { GroupsProvider(this, 3).invoke() as AlbumMediaAdapter }
    @JvmField val reorderCallback = lazy { GroupsProvider(this, 0).invoke() }

    /**
     * Driven by viewModel.itemsResult: a LoadingState shows the empty layout with a loading text
     * and hides the floating button; any other state hides the empty layout and shows the button
     * only for mediaType 6 outside selection. Refresh stays disabled while loading or selecting.
     */
    fun showLoading(isLoading: Boolean) {
        binding.refreshLayout.isEnabled = !isLoading && !selectionMode
        if (isLoading) {
            binding.floatingButton.hide()
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyText.text = getString(2131952100)
            return
        }
        binding.emptyLayout.visibility = View.GONE
        if (mediaType == 6 && !selectionMode) {
            binding.floatingButton.show()
        }
    }

    /**
     * A back press first leaves selection mode; only a second one finishes with the shared-element
     * transition.
     */
    override fun handleBackPressed() {
        if (selectionMode) {
            toggleSelectionMode()
            return
        }
        supportFinishAfterTransition()
    }

    /**
     * Always asks the base class for edge-to-edge with true, whatever it is given, then reads both
     * extras; finish() is called when no group id was passed.
     */
    override fun enableEdgeToEdge(orientationAdapt: Boolean) {
        super.enableEdgeToEdge(true)
        mediaType = intent.getIntExtra("key_media_type", 0)
        albumGroupId = intent.getLongExtra("key_album_group_id", -1)
        if (albumGroupId == -1L) {
            finish()
        }
    }

    /**
     * Sets up the toolbar, the grid and the bottom bar, then starts the first load.
     */
    override fun initView() {
        backCallback?.isEnabled = false

        // Placeholder subtitle formatted with a count of 0 until itemsResult brings the real size.
        binding.toolbar.subtitle = getString(2131952023, 0)
        // Dim the toolbar's subtitle text view
        val toolbar = binding.toolbar
        // The subtitle's TextView is found by comparing text; the title may show the same text, so
        // among all matches the one lowest on screen (largest top) is taken as the subtitle.
        val subtitle = toolbar.subtitle
        val subtitleViews = ArrayList<TextView>()
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is TextView && TextUtils.equals(child.text, subtitle)) {
                subtitleViews.add(child)
            }
        }
        val subtitleView = if (subtitleViews.isEmpty()) {
            null
        } else {
            Collections.max(subtitleViews) { first, second -> first.top - second.top }
        }
        // If no child matched, nothing is dimmed.
        subtitleView?.alpha = 0.5f

        binding.toolbar.setNavigationOnClickListener { handleBackPressed() }
        updateHeaderBackground()
        binding.selectionToolbar.setNavigationOnClickListener { toggleSelectionMode() }
        binding.toolbar.setOnMenuItemClickListener(AlbumGroupsClickHandler(this, 0))

        binding.floatingButton.hide()

        // The when always takes the Int branch because the type is fixed to Int::class; at density
        // 2.75 the default is 96 × 2.75 = 264 px. A stored value overrides it, and a null mmkv
        // gives 0.
        val store = KvStore.getInstance()
        // Default bottom bar height of 96dp in px
        val navHeightPx = Resources.getSystem().displayMetrics.density * 96
        val navHeightType: KClass<*> = Int::class
        val defaultNavHeight = when (navHeightType) {
            Int::class -> navHeightPx.roundToInt()
            Float::class -> navHeightPx as Int
            else -> throw IllegalStateException("Type not support.")
        }
        val mmkv = store.mmkv
        bottomNavHeight = mmkv?.decodeInt("key_bottom_nav_height", defaultNavHeight) ?: 0

        binding.bottomLayout.layoutParams.height = bottomNavHeight
        binding.recyclerView.setHasFixedSize(true)
        RefreshColors.applyColors(binding.refreshLayout)
        binding.refreshLayout.isNestedScrollingEnabled = false
        // Shows the spinner until the first Folder emission in onPostSetup sets isRefreshing to
        // false.
        binding.refreshLayout.isRefreshing = true
        // Posted so selectionLayout has been measured; before layout its height would be 0 and the
        // bar would not be hidden.
        binding.root.post {
            toolbarOffset = binding.selectionLayout.height.toFloat()
            binding.selectionLayout.translationY = -toolbarOffset
        }
        val spanCount = 3
        val layoutManager = GridLayoutManager(this, spanCount)
        // Positions 0 and itemCount - 1 are the header and footer spacers and take all 3 columns;
        // with 5 items, 0 and 4 are full rows and 1 to 3 share one row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0 || position == getGroupAdapter().itemCount - 1) spanCount else 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = getGroupAdapter()
        // Attached after the adapter is set so the touch helper works on this grid.
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        binding.recycler.adapter = footerAdapter
        loadAlbumGroups()
    }

    /**
     * Adds listeners on top of the base inset setup.
     */
    override fun setupInsets() {
        super.setupInsets()
        binding.emptyButton.setOnClickListener(this)
        // Hides the floating button while scrolling down (dy > 0) and shows it while scrolling up,
        // only for mediaType 6 outside selection mode.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (selectionMode || mediaType != 6) return
                if (dy > 0) {
                    binding.floatingButton.hide()
                } else if (dy < 0) {
                    binding.floatingButton.show()
                }
            }
        })
        binding.refreshLayout.setOnRefreshListener { loadAlbumGroups() }
        binding.recyclerView.addOnScrollListener(ScrollStateListener(this, 9))
        // Any item of the selection toolbar opens the more menu anchored to it; returning true
        // marks the click as handled.
        binding.selectionToolbar.setOnMenuItemClickListener {
            onShowAlbumGroupMoreMenu(binding.selectionToolbar)
            true
        }
    }

    /**
     * Starts one refresh, reloads on album or media bus events, and collects each view model flow
     * only while the activity is started.
     */
    override fun onPostSetup() {
        viewModel.refreshAlbums()

        // The AlbumChangedEvent that onTimeChanged posts is also received here, so that path
        // reloads once more.
        LiveEventBus.get(AlbumChangedEvent::class.java).observe(this) {
            loadAlbumGroups()
        }

        LiveEventBus.get(MediaChangedEvent::class.java).observe(this) {
            loadAlbumGroups()
        }

        // Each collector below subscribes to itemsResult on its own, so one emission updates the
        // adapter, the title and the subtitle separately.
        repeatOnStarted { viewModel.itemsResult.collect { showLoading(it is LoadingState) } }
        repeatOnStarted {
            viewModel.itemsResult.mapNotNull { ((it as? SuccessResult2<*>)?.data as? Folder)?.subGroups }.collect { items ->
                mediaItems = items
                // The list is replaced wholesale and notifyDataSetChanged is used, because the
                // footer's position moves whenever the count changes.
                getGroupAdapter().run { displayItems.clear(); displayItems.addAll(items); notifyDataSetChanged() }
                binding.refreshLayout.isRefreshing = false
            }
        }
        repeatOnStarted { viewModel.itemsResult.mapNotNull { ((it as? SuccessResult2<*>)?.data as? Folder)?.albumName }.collect { binding.toolbar.title = it } }
        repeatOnStarted {
            viewModel.itemsResult.mapNotNull { ((it as? SuccessResult2<*>)?.data as? Folder)?.subGroups?.size }.collect { binding.toolbar.subtitle = getString(2131952023, it) }
        }
        repeatOnStarted { viewModel.selectedResult.collect { albumNameList = it.filterNotNull() } }
        repeatOnStarted { viewModel.checkedResult.collect { groupNameList = it.filterNotNull() } }
        // Rename and delete results that carry a Long go to onTimeChanged, which reloads, flips
        // selection mode and may open another group.
        repeatOnStarted { merge(viewModel.renameResult, viewModel.deleteResult).mapNotNull { (it as? SuccessResult2<*>)?.data as? Long }.collect { onTimeChanged(it) } }
        repeatOnStarted {
            // The next four flows behave the same: a success reloads and leaves selection mode if
            // it is active.
            viewModel.loadResult.filterIsInstance<SuccessResult2<*>>().collect {
                loadAlbumGroups()
                if (selectionMode) toggleSelectionMode()
            }
        }
        repeatOnStarted {
            viewModel.refreshResult.filterIsInstance<SuccessResult2<*>>().collect {
                loadAlbumGroups()
                if (selectionMode) toggleSelectionMode()
            }
        }
        repeatOnStarted {
            viewModel.selectionResult.filterIsInstance<SuccessResult2<*>>().collect {
                loadAlbumGroups()
                if (selectionMode) toggleSelectionMode()
            }
        }
        repeatOnStarted {
            viewModel.eventResult.filterIsInstance<SuccessResult2<*>>().collect {
                loadAlbumGroups()
                if (selectionMode) toggleSelectionMode()
            }
        }
        // A success here only reloads; selection mode is left as it is.
        repeatOnStarted { viewModel.groupResult.filterIsInstance<SuccessResult2<*>>().collect { loadAlbumGroups() } }
        repeatOnStarted {
            // Every UI event is shown as a short toast of its toString text.
            viewModel.uiEvents.map { it.toString() }.collect { message ->
                Toast.makeText(this@AlbumGroupsActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Makes this activity the callback target of each dialog type it opens; other fragment types
     * are not touched.
     */
    override fun onFragmentAttached(fragment: Fragment) {
        when (fragment) {
            is NameInputDialog -> fragment.listener = this
            is ActionSheetFragment -> fragment.listener = this
            is AlbumPickerFragment -> fragment.pendingState = this
        }
    }

    /**
     * Pads both toolbars at the top and the bottom bar at the bottom, then recomputes the header
     * and footer spacer heights from the new insets.
     */
    override fun applyInsets(insets: Insets) {
        val bottom = insets.bottom
        // 1dp plus the system bottom inset. At density 3.0 that is 3 px plus the inset. It
        // is used as the grid's bottom padding outside selection mode.
        val insetPx = Resources.getSystem().displayMetrics.density * 1
        val insetType: KClass<*> = Int::class
        val extraInset = when (insetType) {
            Int::class -> insetPx.roundToInt()
            Float::class -> insetPx as Int
            else -> throw IllegalStateException("Type not support.")
        }
        bottomInsetHeight = extraInset + bottom
        binding.toolbarLayout.updatePadding(top = insets.top)
        binding.selectionLayout.updatePadding(top = insets.top)

        binding.bottomLayout.updatePadding(bottom = insets.bottom)

        // Measured with UNSPECIFIED specs so measuredHeight includes the new top padding; the
        // width and height only serve as hints.
        val width = View.MeasureSpec.makeMeasureSpec(
            binding.toolbarLayout.width, View.MeasureSpec.UNSPECIFIED
        )
        val height = View.MeasureSpec.makeMeasureSpec(
            binding.toolbarLayout.height, View.MeasureSpec.UNSPECIFIED
        )
        binding.toolbarLayout.measure(width, height)
        headerHeight = binding.toolbarLayout.measuredHeight
        val adapter = getGroupAdapter()
        val headerPx = Resources.getSystem().displayMetrics.density * 1
        val headerType: KClass<*> = Int::class
        val extraHeader = when (headerType) {
            Int::class -> headerPx.roundToInt()
            Float::class -> headerPx as Int
            else -> throw IllegalStateException("Type not support.")
        }
        // With a measured header of 200 px at density 3.0 the first row becomes 3 + 200 = 203 px;
        // notifying item 0 makes the spacer resize.
        adapter.firstSpan = extraHeader + headerHeight
        adapter.notifyItemChanged(0)
    }

    /**
     * Runs the pre-Android 11 path, where pendingAction2 tells which request asked for permission:
     * 0 from onDeleteConfirmed, 1 from menu 100, 2 from menu 105. Each branch makes the same call
     * as the matching consent launcher on newer versions.
     */
    override fun onStorageGranted() {
        when (pendingAction2) {
            0 -> viewModel.uploadItems(getGroupAdapter().selectedItems)
            1 -> showRenameDialog()
            2 -> viewModel.deleteFiles(collectMediaItems(getGroupAdapter().selectedItems))
        }
    }

    override fun isLockerEnabled() = false

    /**
     * Called once from initView; changing useGradientBackground later has no effect until this
     * runs again.
     */
    fun updateHeaderBackground() {
        if (useGradientBackground) {
            binding.toolbarLayout.background = gradientBackground
        } else {
            binding.toolbarLayout.setBackgroundColor(fallbackColor)
        }
    }

    fun getGroupAdapter() = groupAdapter
    fun getViewModel() = viewModel

    /**
     * Every reload path goes through here and calls the view model with the current group id, then
     * loadAlbums, in that order.
     */
    fun loadAlbumGroups() {
        viewModel.deleteAlbum(albumGroupId)
        viewModel.loadAlbums()
    }

    /**
     * Handles the ids of the popup built in onShowAlbumGroupMoreMenu; an unknown id does nothing.
     */
    fun onMenuAction(menuId: Int) {
        when (menuId) {
            100 -> {
                // Only acts when the first selected item is an Album; every media entry must be a
                // FileEntry for the cast to the URI list to succeed.
                val album = getGroupAdapter().selectedItems.getOrNull(0) as? Album
                if (album != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val pendingIntent = MediaStore.createWriteRequest(
                            contentResolver, album.mediaList.map { item -> (item as FileEntry).uri }
                        )
                        val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
                        writeLauncher.launch(intentSenderRequest)
                        return
                    }
                    pendingAction2 = 1
                    requestStoragePermission()
                }
            }

            101 -> {
                // The first selected item must be a NamedItem or null for this cast; nameType 6
                // routes the entered name to renameGroup.
                val groupName = (getGroupAdapter().selectedItems.getOrNull(0) as NamedItem?)?.albumName
                NameInputDialog().apply {
                    arguments = Bundle().apply {
                        putInt("nameType", 6)
                        groupName?.let { putString("defaultName", it) }
                    }
                }.show(supportFragmentManager, "rename_album")
            }

            102 -> {
                val album = getGroupAdapter().selectedItems.getOrNull(0) as? Album
                if (album != null) {
                    // An album without a cover opens the picker right away; with a cover, a
                    // confirm dialog opens, and its answer arrives through onDeleteConfirmed or
                    // onDeleteCancelled.
                    if (album.coverInfo == null) {
                        val intent = Intent(this, MediaPickActivity::class.java).apply {
                            putExtra("key_media_type", 1)
                        }
                        pickLauncher.launch(intent)
                        return
                    }
                    val title = getString(2131951857)
                    val message = getString(2131952322)
                    AlertMessageDialog.newInstance(
                        title,
                        message,
                        1,
                        getString(2131951901),
                        Int.MIN_VALUE,
                        getString(2131952323),
                        MaterialColors.getColor(this, R.attr.colorPrimary, 0)
                    ).show(supportFragmentManager, "")
                }
            }

            103 -> getGroupAdapter().selectAll()

            104 -> getGroupAdapter().clearSelection()

            105 -> {
                // The selection is flattened into its media; if that yields nothing, a toast is
                // shown and nothing is requested.
                val items = collectMediaItems(getGroupAdapter().selectedItems)
                if (items.isEmpty()) {
                    Toast.makeText(
                        this, getString(2131952084), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The write consent or the permission request runs only after requestUnlock
                    // calls back.
                    requestUnlock {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val pendingIntent = MediaStore.createWriteRequest(
                                contentResolver, items.map { item -> item.uri }
                            )
                            intentSenderLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
                        } else {
                            pendingAction2 = 2
                            requestStoragePermission()
                        }
                    }
                }
            }

            106 -> toggleSelectionMode()

            // Lets the user pick albums from other groups, since the current group id is excluded.
            107 -> SelectAlbumDialog().apply {
                arguments = Bundle().apply {
                    putInt("key_media_type", mediaType)
                    putLong("key_exclude_group_id", albumGroupId)
                }
            }.show(supportFragmentManager, "select_albums")

            // nameType 2 leads onItemUpdated to createAlbum in this group.
            108 -> NameInputDialog().apply {
                arguments = Bundle().apply {
                    putInt("nameType", 2)
                }
            }.show(supportFragmentManager, "new_album")
        }
    }

    /**
     * Fed by rename and delete results. It always reloads and flips selection mode; a nonzero
     * value also notifies other screens and opens a new instance of this activity with that value
     * as the group id, while 0 stays here.
     */
    override fun onTimeChanged(time: Long) {
        loadAlbumGroups()
        toggleSelectionMode()
        if (time != 0L) {
            LiveEventBus.get(AlbumChangedEvent::class.java).post(AlbumChangedEvent(mediaType))
            val intent = Intent(this, AlbumGroupsActivity::class.java).apply {
                putExtra("key_media_type", mediaType)
                putExtra("key_album_group_id", time)
            }
            startActivity(intent)
        }
    }

    /**
     * Only the empty-state button is registered, so only its id opens the select-albums dialog,
     * with the same arguments as menu 107.
     */
    override fun onClick(v: View?) {
        if (v?.id == 2131362300) {
            val dialog = SelectAlbumDialog().apply {
                arguments = Bundle().apply {
                    putInt("key_media_type", mediaType)
                    putLong("key_exclude_group_id", albumGroupId)
                }
            }
            dialog.show(supportFragmentManager, "select_albums")
        }
    }

    /**
     * Opens nothing when the selection is empty; the entries depend on the selection and on
     * whether all items are selected.
     */
    fun onShowAlbumGroupMoreMenu(anchor: View) {
        val selected = getGroupAdapter().selectedItems
        if (selected.isEmpty()) return
        val menuList = MoreMenuBuilder.buildMenuItems(
            this,
            selected, getGroupAdapter().isAllSelected()
        )

        // -12dp popup offsets in px
        val offsetXPx = Resources.getSystem().displayMetrics.density * -12
        val offsetXType: KClass<*> = Int::class
        val offsetX = when (offsetXType) {
            Int::class -> offsetXPx.roundToInt()
            Float::class -> offsetXPx as Int
            else -> throw IllegalStateException("Type not support.")
        }
        val offsetYPx = Resources.getSystem().displayMetrics.density * -12
        val offsetYType: KClass<*> = Int::class
        val offsetY = when (offsetYType) {
            Int::class -> offsetYPx.roundToInt()
            Float::class -> offsetYPx as Int
            else -> throw IllegalStateException("Type not support.")
        }

        ListPopupMenu(
            this,
            anchor,
            menuList,
            { item, _ -> onMenuAction(item.id) },
            offsetX,
            offsetY
        ).show()
    }

    /**
     * Returns an error text for an invalid name and null for an accepted one. Types 2, 3 and 6 are
     * rejected when groupNameList is null or already contains the text, type 5 likewise against
     * albumNameList, and any other type is always accepted. With groupNameList ["A"], type 2
     * rejects "A" and accepts "B".
     */
    override fun formatItem(type: Int, text: String): String? {
        if (type != 2 && type != 3) {
            if (type == 5) {
                val names = albumNameList
                if (names != null && !names.contains(text)) {
                    return null
                }
                return getString(2131951792)
            }
            if (type != 6) {
                return null
            }
        }
        val names = groupNameList
        if (names == null || names.contains(text)) {
            return getString(2131952007)
        }
        return null
    }

    /**
     * Acts on a name confirmed in a dialog; for types 5 and 6 nothing happens unless the first
     * selected item has the matching type.
     */
    override fun onItemUpdated(type: Int, text: String) {
        when (type) {
            2 -> viewModel.createAlbum(albumGroupId, text, mediaType)

            3, 4 -> {
                // Type 3 uses the current selection and type 4 uses newAlbumMediaList; an empty
                // list only flips selection mode.
                val mediaList = if (type == 3) getGroupAdapter().selectedItems else newAlbumMediaList
                if (mediaList.isEmpty()) {
                    toggleSelectionMode()
                } else {
                    viewModel.createAlbumWithItems(
                        text, mediaType, albumGroupId, mediaList
                    )
                }
            }

            5 -> (getGroupAdapter().selectedItems
                .getOrNull(0) as? Album)?.let { file ->
                viewModel.renameAlbum(file, text, albumGroupId)
            }

            6 -> (getGroupAdapter().selectedItems
                .getOrNull(0) as? Folder)?.let { fileDir ->
                viewModel.renameGroup(fileDir, text, albumGroupId)
            }
        }
    }

    /**
     * Reached after write consent on Android 11 and later, or after storage is granted with
     * pendingAction2 1; nameType 5 routes the name to renameAlbum.
     */
    fun showRenameDialog() {
        val groupName = (getGroupAdapter().selectedItems.getOrNull(0) as NamedItem?)?.albumName

        NameInputDialog().apply {
            arguments = Bundle().apply {
                putInt("nameType", 5)
                groupName?.let { putString("defaultName", it) }
            }
        }.show(supportFragmentManager, "rename_album")
    }

    // The cover dialog's start button (onDeleteCancelled 1) drops the cover, as on the albums tab.
    override fun onDeleteCancelled(requestCode: Int) = onConfirmAction(requestCode)

    /**
     * Only action 1 does anything, and only if the first selected Album has a cover; that cover's
     * id and parsed URI go to updateCover for this group.
     */
    fun onConfirmAction(action: Int) {
        if (action == 1) {
            (getGroupAdapter().selectedItems.getOrNull(0) as? Album)?.let { file ->
                file.coverInfo?.let { cover ->
                    viewModel.updateCover(
                        cover.coverId, Uri.parse(cover.coverImageUriString), albumGroupId
                    )
                }
            }
        }
    }

    /**
     * Flips selection mode and updates the floating button, refresh, adapter, footer and bars to
     * match.
     */
    fun toggleSelectionMode() {
        val wasSelecting = selectionMode
        selectionMode = !wasSelecting

        // The floating button comes back only when leaving selection for mediaType 6.
        if (wasSelecting && mediaType == 6) {
            binding.floatingButton.show()
        } else {
            binding.floatingButton.hide()
        }
        binding.refreshLayout.isEnabled = !selectionMode

        val adapter = getGroupAdapter()
        adapter.setSelectMode(selectionMode)
        // The footer row takes the bottom bar's height in selection mode so the last row is not
        // covered, and the inset height otherwise; only that row is re-bound.
        val footerHeight = if (selectionMode) bottomNavHeight else bottomInsetHeight
        val footerIndex = getGroupAdapter().itemCount - 1
        adapter.span = footerHeight
        adapter.notifyItemChanged(footerIndex)

        // All three animations last 300 ms. The start and end actions read selectionMode when they
        // run, so a second toggle within 300 ms makes them follow the newer value.
        binding.toolbarLayout.animate().alpha(if (selectionMode) 0f else 1f).setDuration(300).withStartAction {
            if (!selectionMode) binding.toolbarLayout.visibility = View.VISIBLE
        }.withEndAction {
            if (selectionMode) binding.toolbarLayout.visibility = View.GONE
        }.start()
        binding.bottomLayout.animate().alpha(if (selectionMode) 1f else 0f).translationY(
            (if (selectionMode) 0f else bottomNavHeight.toFloat())
        ).setDuration(300).start()

        binding.selectionLayout.animate().alpha(if (!selectionMode) 0f else 1f).translationY(
            if (!selectionMode) -toolbarOffset else 0f
        ).setDuration(300).start()
    }

    /**
     * Resets the swipe and drag controller when a dialog reports it is done.
     */
    override fun onFinished() {
        sheetController.reset()
    }

    /**
     * Position 0 acts only when isActive. Selected media are deleted with consent on Android 11
     * and later, or through pendingAction2 0 and the permission request before that, and then
     * uploadItems runs; a selection without media goes straight to uploadItems. Position 1 opens
     * the media picker, as in menu 102 when there is no cover.
     */
    override fun onDeleteConfirmed(position: Int, isActive: Boolean) {
        when (position) {
            0 -> if (isActive) {
                val selected = collectMediaItems(getGroupAdapter().selectedItems)
                if (selected.isNotEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val pendingIntent = MediaStore.createDeleteRequest(
                            contentResolver, selected.map { item -> item.uri }
                        )
                        val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
                        trashLauncher.launch(intentSenderRequest)
                        return
                    }
                    pendingAction2 = 0
                    requestStoragePermission()
                    return
                }
                viewModel.uploadItems(getGroupAdapter().selectedItems)
            }

            1 -> {
                val intent = Intent(this, MediaPickActivity::class.java).apply {
                    putExtra("key_media_type", 1)
                }
                pickLauncher.launch(intent)
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        @JvmField val staticInit = 0
    }
}
