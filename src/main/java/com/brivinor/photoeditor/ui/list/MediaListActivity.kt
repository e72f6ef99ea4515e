/*
 * Shows one media source as a grid with drag selection, a bottom action menu and pull to refresh.
 * Intent extras are read into mediaType, bucketName, bucketId and searchInfo, and loadMedia passes
 * these to MediaViewModel; the collectors launched in onPostSetup follow its results. Selection
 * mode is one flag, flipped by toggleSelectionMode, which swaps the toolbars and slides the bottom
 * bar. Actions on the selection run through the view model or through result launchers whose
 * MediaListActionHandler instances are told apart by a number.
 */
package com.brivinor.photoeditor.ui.list

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.IntentCompat
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding
import app.callbacks.SelectionHandler
import app.editor.ScrollStateListener
import app.editor.save.SpacingItemDecoration
import app.editor.ui.BottomMenuAdapter
import app.gallery.adapter.BucketChipAdapter
import app.http.SelectionController
import app.media.collect.ExportProgressCollector
import app.media.collect.LoadFolderCollector
import app.media.collect.LoadInitialMediaCollector
import app.media.collect.LoadPagerCollector
import app.media.collect.LoadSelectionCollector
import app.media.collect.MediaListActionHandler
import app.media.collect.MediaListActivityBase
import app.media.collect.MediaListClickListener
import app.media.collect.MediaListLambdaProvider
import app.media.collect.MediaListScrollRunnable
import app.media.collect.MediaListUpdater
import app.media.collect.SharedElementTransitionCallback
import app.media.collect.collectMediaListData
import app.media.collect.collectMediaListState2
import app.media2.MediaViewModel
import app.model2.FileEntry
import app.model2.SearchInfo
import app.storage.MmkvStore
import app.storage.b
import app.ui.RefreshColors
import app.ui.binding.DragSelectTouchListener
import app.ui.launchRepeatedOnStarted
import com.brivinor.photoeditor.R
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

/**
 * The media of one album, the favourites, a search result or a private album, as a grid with
 * selection. key_media_type picks the source: 4 favourites, 5 search (key_search_info), 6 and 7
 * private albums, any other value an album (key_bucket_name, key_bucket_id).
 */
@AndroidEntryPoint
class MediaListActivity : MediaListActivityBase(), View.OnClickListener {

    companion object {
        const val MEDIA_LIST_FLAG = 0
    }

    /**
     * Filled from the intent in enableEdgeToEdge; a missing extra leaves 0, null or 0L.
     */
    var mediaType: Int = 0
    var bucketName: String? = null
    var bucketId: Long = 0L
    var searchInfo: SearchInfo? = null

    /**
     * Flipped only by toggleSelectionMode; it decides whether back leaves selection or finishes
     * the activity.
     */
    var selectionMode = false
    var useGradientBackground = false
    @JvmField var anchorView: View? = null

    /** 1 moves the selection, 3 moves the picked files; read once write access is granted. */
    var pendingAction3 = 0
    /**
     * Moved into bucketName when onStorageGranted sees pendingAction3 equal to 3; a null list is
     * skipped.
     */
    var pendingFiles: ArrayList<FileEntry>? = null
    var disabledBuckets: MutableList<String>? = null

    // The export progress dialog and its content, both null while no export runs.
    @JvmField var dialog: AppCompatDialog? = null
    @JvmField var pendingRequest: ProgressPanelBinding? = null

    var headerTranslation = 0
    var normalOffset = 0
    var topInsetHeight = 0
    /**
     * Set in initView; toggleSelectionMode also uses it as the distance the bottom bar drops when
     * hidden.
     */
    var bottomNavHeight = 0

    val actionViewModel: MediaViewModel by viewModels()

    /**
     * Built on first use by the provider and then cast; the cast throws if the provider returns
     * another type. Its selectedItems feed every selection action below.
     */
    val mediaAdapter: BucketChipAdapter by lazy { MediaListLambdaProvider(this, 7)() as BucketChipAdapter }

    /** The bottom menu; private albums of type 7 use the restore / delete menu instead. */
    @JvmField val mainAdapter: Lazy<Any> = lazy(MediaListLambdaProvider(this, 5))
    /**
     * Chosen over mainAdapter only for type 7; both are lazy, so initView builds just the one it
     * picks.
     */
    val privateMenuAdapter: Lazy<Any> = lazy(MediaListLambdaProvider(this, 4))
    private val gradientBackground: Lazy<Any> = lazy(MediaListLambdaProvider(this, 0))
    private val surfaceColor: Lazy<Any> = lazy(MediaListLambdaProvider(this, 3))

    /**
     * Added to the grid in initView; its controller reports through a SelectionHandler bound to
     * this activity.
     */
    val selectionTouchListener = DragSelectTouchListener().apply {
        controller = SelectionController(SelectionHandler(this@MediaListActivity, 21)).apply { mode = 4 }
    }

    /** Zip export target picked with ACTION_CREATE_DOCUMENT. */
    val exportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MediaListActionHandler(this, 0))

    /** Media picked to be moved into this private album. */
    val pickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MediaListActionHandler(this, 4))

    /**
     * The result of the system trash request (menu ids 5 and 18) goes to handler 5.
     */
    val trashLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), MediaListActionHandler(this, 5))

    /**
     * The result of the write consent that precedes a move on Android 11 and up goes to handler 6.
     */
    val writeLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), MediaListActionHandler(this, 6))

    /** The system delete request of DeleteMediasCollector. */
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), MediaListActionHandler(this, 1))

    override fun enableEdgeToEdge(enabled: Boolean) {
        super.enableEdgeToEdge(true)
        // The enabled argument is not used: edge to edge is always turned on, and the extras are
        // read right after that call.
        mediaType = intent.getIntExtra("key_media_type", 0)
        bucketName = intent.getStringExtra("key_bucket_name")
        bucketId = intent.getLongExtra("key_bucket_id", 0L)
        searchInfo = IntentCompat.getParcelableExtra(intent, "key_search_info", SearchInfo::class.java)
    }

    /**
     * Only the private types 6 and 7 ask for the locker.
     */
    override fun isLockerEnabled(): Boolean = mediaType == 6 || mediaType == 7

    override fun initView() {
        // 96 dp unless the main screen stored the measured bottom bar height.
        bottomNavHeight = MmkvStore.getInstance().kv?.b((Resources.getSystem().displayMetrics.density * 96).roundToInt(), "key_bottom_nav_height") ?: 0
        // The bottom bar gets exactly this height; the 96 dp default at density 3 gives 288 px.
        binding.bottomLayout.layoutParams.height = bottomNavHeight
        // A search without SearchInfo, or an album without a name, leaves the title null.
        binding.toolbar.title = when (mediaType) {
            4 -> getString(R.string.menu_favorites)
            5 -> searchInfo?.showName
            // A private list without an album is All media: every private item.
            6 -> bucketName ?: getString(R.string.locker_gallery_all_media)
            else -> bucketName
        }
        binding.recyclerView.layoutManager = MediaListLambdaProvider(this, 6)() as GridLayoutManager
        binding.recyclerView.adapter = mediaAdapter
        binding.recyclerView.setHasFixedSize(true)
        // 1 dp of spacing is converted with the system density, so at density 2.75 it rounds to 3
        // px.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration((Resources.getSystem().displayMetrics.density * 1).roundToInt(), 1))
        binding.recyclerView.addOnItemTouchListener(selectionTouchListener)
        // Type 7 gets the restore and delete menu; every other type gets the main bottom menu.
        binding.firstRecyclerView.adapter = (if (mediaType == 7) privateMenuAdapter.value else mainAdapter.value) as RecyclerView.Adapter<*>
        RefreshColors.applyColors(binding.refreshLayout)
        // The spinner shows from the start, before onPostSetup makes the first loadMedia call.
        binding.refreshLayout.isRefreshing = true
        updateBackground()
        // Posted so the updater runs after the root is laid out; applyInsets posts the same
        // updater again when the insets change.
        binding.root.post(MediaListUpdater(this, 2))
        setExitSharedElementCallback(SharedElementTransitionCallback(this))
    }

    override fun setupInsets() {
        super.setupInsets()
        binding.toolbar.setNavigationOnClickListener(MediaListClickListener(this, 1))
        // The multi-select entry is consumed here; for every other item, handler 2 decides whether
        // it is handled.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_multi_select) {
                toggleSelectionMode()
                true
            } else {
                MediaListActionHandler(this, 2).onMenuItemClick(item)
            }
        }
        binding.secondaryToolbar.setNavigationOnClickListener(MediaListClickListener(this, 2))
        binding.secondaryToolbar.setOnMenuItemClickListener(MediaListActionHandler(this, 3))
        binding.refreshLayout.setOnRefreshListener { loadMedia() }
        binding.recyclerView.addOnScrollListener(ScrollStateListener(this, 6))
        // Both buttons share onClick, which ignores the view, so either one opens the picker.
        binding.fabButton.setOnClickListener(this)
        binding.emptyButton.setOnClickListener(this)
    }

    override fun onPostSetup() {
        // The first load is requested before any collector starts; each collector block is handed
        // to launchRepeatedOnStarted with this activity.
        loadMedia()
        launchRepeatedOnStarted(this) { collectMediaListState2() }
        launchRepeatedOnStarted(this) { collectMediaListData() }
        launchRepeatedOnStarted(this) { LoadInitialMediaCollector(this)() }
        launchRepeatedOnStarted(this) { LoadFolderCollector(this)() }
        launchRepeatedOnStarted(this) { LoadSelectionCollector(this)() }
        launchRepeatedOnStarted(this) { LoadPagerCollector(this)() }
    }

    override fun applyInsets(insets: Insets) {
        binding.toolbarLayout.updatePadding(top = insets.top)
        binding.secondaryToolbarLayout.updatePadding(top = insets.top)
        binding.bottomLayout.updatePadding(bottom = insets.bottom)
        topInsetHeight = insets.top
        normalOffset = insets.bottom
        binding.root.post(MediaListUpdater(this, 2))
    }

    override fun handleBackPressed() {
        // Back leaves selection mode first.
        if (selectionMode) toggleSelectionMode() else supportFinishAfterTransition()
    }

    /** Runs the write action that waited for storage access below Android 11. */
    override fun onStorageGranted() {
        // 1 moves the current selection into the default private album by passing a null name, and
        // 3 moves pendingFiles into this album. Any other value does nothing, and the value is not
        // reset here.
        when (pendingAction3) {
            1 -> moveFiles(null, mediaAdapter.selectedItems)
            3 -> pendingFiles?.let { moveFiles(bucketName, it) }
        }
    }

    override fun onClick(v: View?) {
        // The add button and the empty-state button of a private album pick media to lock.
        val intent = Intent(this, MediaPickActivity::class.java)
        // Lets the picker return more than one item; the result reaches handler 4 through
        // pickLauncher.
        intent.putExtra("key_multi_selection", true)
        pickLauncher.launch(intent)
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        // The shared element returns to the cell of the page the preview ended on; item 0 is the
        // header.
        postponeEnterTransition()
        // Without a result intent or the extra, position is 0 and the grid scrolls to item 1; a
        // preview that ended on page 4 scrolls to item 5.
        val position = data?.extras?.getInt("key_file_pager_position", 0) ?: 0
        binding.recyclerView.post(MediaListScrollRunnable(this, position + 1, 0))
    }

    fun loadMedia() {
        actionViewModel.loadMedia(mediaType, bucketName, bucketId, searchInfo)
    }

    /** After a move or restore the list reloads. */
    fun handleLoadingResult() {
        loadMedia()
    }

    fun loading(checked: Boolean) {
        // mainAdapter is cast to BottomMenuAdapter only outside type 7, where it is the menu in
        // use.
        if (mediaType != 7) {
            (mainAdapter.value as BottomMenuAdapter).setSixthItemChecked(checked)
        }
    }

    fun updateBackground() {
        if (useGradientBackground) {
            binding.toolbarLayout.background = gradientBackground.value as android.graphics.drawable.Drawable
        } else {
            binding.toolbarLayout.setBackgroundColor(surfaceColor.value as Int)
        }
    }

    fun toggleSelectionMode() {
        selectionMode = !selectionMode
        // Pull to refresh is off while selecting, so no reload starts while items are selected.
        binding.refreshLayout.isEnabled = !selectionMode
        MediaListUpdater(this, 0).run()
        // The selection bar and the bottom menu slide in over the toolbar; leaving hides them
        // again once the animation ends.
        binding.secondaryToolbarLayout.animate().alpha(if (selectionMode) 1f else 0f)
            .translationY(if (selectionMode) 0f else -headerTranslation.toFloat()).setDuration(300L)
            .withEndAction(MediaListUpdater(this, 1)).start()
        binding.toolbarLayout.animate().alpha(if (selectionMode) 0f else 1f).setDuration(300L).start()
        // Leaving selection moves the bottom bar down by bottomNavHeight, its own height; with 288
        // it ends 288 px lower.
        binding.bottomLayout.animate().translationY(if (selectionMode) 0f else bottomNavHeight.toFloat()).setDuration(300L).start()
    }

    fun exitSelectionMode() {
        // Does nothing outside selection mode, so it can be called whenever a flow needs selection
        // closed.
        if (selectionMode) toggleSelectionMode()
    }

    /** Moves files into the private album [bucketName], or into the default one when null. */
    fun moveFiles(bucketName: String?, files: List<FileEntry>) {
        actionViewModel.renameFiles(bucketName, files)
    }

    fun showMoveCopySheet(isMove: Boolean) {
        val sheet = app.mediadetails.FolderPickerSheet()
        sheet.arguments = Bundle().apply {
            // The current album is passed as disabled; with no bucketName, an empty name is
            // disabled instead.
            putStringArrayList("disableBuckets", arrayListOf(bucketName ?: ""))
            putBoolean("isMove", isMove)
            putInt("mediaListType", mediaType)
            // Copied into an ArrayList because the bundle call takes one; FileEntry must be
            // Parcelable for this to compile.
            putParcelableArrayList("fileEntries", ArrayList(mediaAdapter.selectedItems))
        }
        sheet.show(supportFragmentManager, "MoveCopyAlbumBottomSheet")
    }

    /** Shown after media went to the trash; the action opens the trash. */
    fun showUndoSnackbar() {
        // Anchored to the bottom bar so the snackbar shows above it; its action goes to click
        // listener 0.
        Snackbar.make(binding.root, getString(R.string.deleted_media_files), Snackbar.LENGTH_LONG)
            .setAnchorView(binding.bottomLayout)
            .setAction(getString(R.string.menu_trash), MediaListClickListener(this, 0))
            .show()
    }

    /**
     * Bottom menu actions on the selection: 1 share, 2 lock, 4 move or copy, 5 delete, 6 export as
     * zip; 17 restore and 18 delete in a private album.
     */
    fun showActionMenu(anchor: View, id: Int) {
        val selected = mediaAdapter.selectedItems
        when (id) {
            1 -> actionViewModel.shareFiles(selected)
            2 -> requestUnlock { MediaListLambdaProvider(this, 2)() }
            // On Android 11 and up, a move first asks the system for write consent on the selected
            // URIs; below that, the move sheet opens at once.
            4 -> if (Build.VERSION.SDK_INT >= 30) {
                writeLauncher.launch(IntentSenderRequest.Builder(MediaStore.createWriteRequest(contentResolver, selected.map { it.uri })).build())
            } else {
                showMoveCopySheet(true)
            }
            // Delete works the same in normal and private lists: a system trash request with true,
            // which trashes the items, on Android 11 and up, and the view model's moveToTrash
            // below that.
            5, 18 -> if (Build.VERSION.SDK_INT >= 30) {
                trashLauncher.launch(IntentSenderRequest.Builder(MediaStore.createTrashRequest(contentResolver, selected.map { it.uri }, true)).build())
            } else {
                actionViewModel.moveToTrash(selected)
            }
            // Restores with the value 1; ids not listed here do nothing.
            17 -> actionViewModel.restoreMedia(1, selected)
            // ACTION_CREATE_DOCUMENT lets the user choose where the zip goes, suggesting the name
            // Photos.zip; the chosen location returns to handler 0.
            6 -> exportLauncher.launch(
                Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("application/zip").putExtra(Intent.EXTRA_TITLE, "Photos.zip"),
            )
        }
    }

    /** The toolbar's "more" popup: its select-items entry starts selection mode. */
    fun onPopupItemSelected(title: String) {
        // The title is compared with a string resource's text, so a match follows the current
        // locale's wording; other entries do nothing here.
        if (title == getString(2131952212)) {
            toggleSelectionMode()
        }
    }
}
