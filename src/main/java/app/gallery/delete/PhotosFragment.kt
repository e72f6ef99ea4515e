/*
 * Shows media in a four-column grid with drag selection, a custom scrollbar and pull-to-refresh,
 * and runs actions on the selected items. Actions arrive from flow collectors started in
 * onViewCreatedHook. On API 30 and above, deletes and writes go through MediaStore request
 * intents, and their results come back through the launchers to PhotosResultCallback. Below API
 * 30, an action stores a code in pendingAction, requests storage permission and runs from
 * performPendingAction once access is granted. Actions read photosAdapter.selectedItems when they
 * run rather than keeping a saved copy.
 */
package app.gallery.delete

import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.album.createFileOperationFragment
import app.async.DeferredViewTask
import app.bitmapcache.GridSpacingDecoration
import app.callbacks.SelectionHandler
import app.dialog.DeleteConfirmListener
import app.editor.AttachListener
import app.editor.ScrollStateListener
import app.editor.views.LifecycleOverlay
import app.editor.views.ViewCallback
import app.gallery.GalleryAdapter
import app.media.collect.GridSpanSizeLookup
import app.media2.MediaViewModel
import app.media2.SortOrderViewModel
import app.model2.FileEntry
import app.http.SelectionController
import app.settings.SortType
import app.ui.RefreshColors
import app.ui.binding.DragSelectTouchListener
import app.viewmodel.SettingsViewModel
import app.binding.FragmentPhotosBinding
import app.binding.ProgressPanelBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class PhotosFragment : HiltFragmentBase<FragmentPhotosBinding>(PhotosBindingInflater.INFLATOR), ViewCallback,
    View.OnClickListener, DeleteConfirmListener {

    var addedEntry: View? = null
    /**
     * Cleared to null by PhotosInitializer mode 0.
     */
    var actionCallback: LifecycleOverlay? = null
    /**
     * Read by performPendingAction: 0 moves the selection to the trash, 1 opens the move sheet and 2 renames
     * the selection. Any other value does nothing.
     */
    var pendingAction: Int = 0

    val photosViewModel: SortOrderViewModel by viewModels()

    @JvmField var dialog: AlertDialog? = null

    val operationViewModel: MediaViewModel by viewModels()
    val mediaViewModel: SettingsViewModel by activityViewModels()

    /**
     * Shared by PhotosResultCallback mode 2 when the delete-permission request is not granted.
     * Nothing happens while it is null.
     */
    var pendingItems: List<FileEntry>? = null
    @JvmField var dialogInfo: ProgressPanelBinding? = null
    /**
     * Set true by swipe refresh and by PhotosInitializer mode 1, and set false after a confirmed
     * delete in PhotosResultCallback mode 0.
     */
    @JvmField var reloadEnabled = true
    val tempRect = Rect()
    @JvmField var sortType: SortType = SortType.LATEST_AT_TOP // 排序方式

    // Photos list adapter
    val photosAdapter: GalleryAdapter by lazy {
        // Built on first access by PhotosInitializer mode 2, which calls requireContext, so the
        // first access must come while the fragment is attached. setupViews makes that access when
        // it sets the list adapter. The adapter's edit-mode callback, PhotosInitializer mode 3,
        // starts selection, and its drag callback goes to onStartDrag.
        PhotosInitializer(this, 2)() as GalleryAdapter
    }

    /**
    Runs the action stored in [pendingAction].
     */
    fun performPendingAction() {
        when (pendingAction) {
            0 -> {
                // The selection is read now, after the permission round trip, so it includes any
                // changes made while the request was open. An empty selection does nothing.
                val selectedItems = photosAdapter.selectedItems
                if (selectedItems.isNotEmpty()) {
                    operationViewModel.moveToTrash(selectedItems)
                }
            }
            1 -> {
                // true is the isMove argument. The empty-selection check happens inside
                // showMoveCopyAlbumSheet.
                showMoveCopyAlbumSheet(true)
            }
            2 -> {
                val selectedItems = photosAdapter.selectedItems
                if (selectedItems.isNotEmpty()) {
                    operationViewModel.renameFiles(null, selectedItems)
                }
            }
        }
    }

    /**
     * Below API 30 a pending action needs storage access first: it runs from onMediaGranted once
     * the permission request is answered with access.
     */
    fun startPendingAction() {
        mediaPermissionLauncher.launch(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
    }

    override fun onMediaGranted() {
        // Runs the code pendingAction holds when access is granted. If the code was overwritten
        // while the request was open, only the newer action runs.
        performPendingAction()
    }

    /**
    Dismisses the dialog if it is showing and clears its binding.
     */
    fun dismissDialog() {
        // Calling this again when no dialog exists is a no-op.
        dialog?.dismiss()
        dialog = null
        dialogInfo = null
    }

    /**
    Opens the move/copy album bottom sheet for the selected items.
     */
    fun showMoveCopyAlbumSheet(isMove: Boolean) {
        val selectedPhotos = photosAdapter.selectedItems
        if (selectedPhotos.isNotEmpty()) {
            // show commits the sheet asynchronously, so reload runs right after the sheet is
            // requested, not after the user is done with it.
            createFileOperationFragment(selectedPhotos, isMove).show(childFragmentManager, "MoveCopyAlbumBottomSheet")
            mediaViewModel.reload()
        }
    }

    /**
     * Uses binding!!, so it may only be called while the view exists. GONE also takes both views
     * out of the layout.
     */
    fun setToolbarVisible(visible: Boolean) {
        if (visible) {
            binding!!.overlayPlayButton.visibility = View.VISIBLE
            binding!!.overlayText.visibility = View.VISIBLE
        } else {
            binding!!.overlayPlayButton.visibility = View.GONE
            binding!!.overlayText.visibility = View.GONE
        }
    }

    // Starts drag selection from the given adapter position.
    fun onStartDrag(position: Int) {
        // Hands the adapter position to the drag-select listener, which setupViews attaches to the
        // list.
        touchListener.startSelection(position)
    }

    override fun onScrollAction(action: Int) {
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroy() {
        // Dismiss the dialog if it is showing.
        super.onDestroy()
        dismissDialog()
    }

    /**
    DeleteConfirmListener callback.
     */
    override fun onDeleteConfirmed(dialogView: Int, canceled: Boolean) {
        // API 30+: the system asks the user to confirm the deletion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The system request covers the URIs of the selection. Its RESULT_OK reaches
            // PhotosResultCallback mode 0, which moves the selection, read again at that time, to
            // the trash and refreshes. An empty selection launches nothing.
            val selectedItems = photosAdapter.selectedItems
            if (selectedItems.isNotEmpty()) {
                val pendingIntent =
                    MediaStore.createDeleteRequest(
                        requireContext().contentResolver,
                        selectedItems.map { item -> item.uri }
                    )
                val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
                deleteLauncher.launch(intentSenderRequest)
                // The result of the delete operation is handled in the launcher.
            }
        } else {
            // Below API 30, code 0 makes performPendingAction move the selection to the trash once
            // storage permission is granted.
            pendingAction = 0
            startPendingAction()
        }
        return
    }

    /*
     * 初始化界面
     */
    override fun setupViews() {
        setToolbarVisible(false)
        RefreshColors.applyColors(binding!!.swipeRefresh)

        // Keeps up to 50 off-screen item views ready for reuse without rebinding.
        binding!!.photosList.setItemViewCacheSize(50)
        binding!!.photosList.addOnItemTouchListener(touchListener)
        // Converts 1dp to pixels using the system display metrics, not the fragment's context. For
        // example, density 2.75 rounds to 3.
        val spacingInPixels = (Resources.getSystem().displayMetrics.density * 1).roundToInt()
        binding!!.photosList.addItemDecoration(
            GridSpacingDecoration(
                spacingInPixels,
                true,
                0
            )
        )
        binding!!.photosList.layoutManager = GridLayoutManager(
            requireContext(),
            PHOTOS_GRID_COLUMNS
        ).apply {
            // The lookup decides, for each position, how many of the 4 columns an item spans.
            spanSizeLookup = GridSpanSizeLookup(this@PhotosFragment, 5)
        }
        binding!!.photosList.adapter = photosAdapter
        binding!!.photosListScrollerThumb.setScrollActionListener(this) // 滚动事件

        // 绑定滚动条
        val recyclerView = binding!!.photosList
        val scrollbar = binding!!.photosListScrollerThumb
        // The scrollbar tracks this list, and the ScrollStateListener added below is given the
        // same scrollbar.
        scrollbar.recyclerView = recyclerView
        scrollbar.vibrateViewType = 1
        recyclerView.addOnScrollListener(ScrollStateListener(scrollbar, 3))

        // This path only uses onRefresh, which ignores mode, so the value 4 has no effect here.
        binding!!.swipeRefresh.setOnRefreshListener(PhotosResultCallback(this, 4))

        // Posting queues the task on the root view's message queue, so it runs after setupViews
        // returns.
        binding!!.root.post(DeferredViewTask(this, 24))

        // Watches fragments attached to childFragmentManager, such as the confirm dialog and the
        // album sheet shown from this fragment.
        childFragmentManager.addFragmentOnAttachListener(AttachListener(this, 9))
    }

    /**
     * loadPhotos collects rename events and deletePhotos collects write-request events. Both are
     * started through launchWithRepeatBlock.
     */
    override fun onViewCreatedHook() {
        launchWithViewLifecycle { sessionCollector(this) }
        launchWithViewLifecycle { photoFlowCollector(this) }
        launchWithViewLifecycle { dataCollector(this) }
        launchWithViewLifecycle { observeSelectionCount() }
        launchWithViewLifecycle { observeDeleteRequest() }
        launchWithRepeatBlock { observeThumbnail() }
        launchWithRepeatBlock { observeLoadingState() }
        launchWithRepeatBlock { observeErrorState() }
        launchWithRepeatBlock { observeResultState() }
        launchWithRepeatBlock { loadPhotos() }
        launchWithRepeatBlock { deletePhotos() }
        launchWithRepeatBlock { suspendCollectStarter(this) }
        launchWithRepeatBlock { shareCollector(this) }
        launchWithRepeatBlock { addToFavoritesCollector(this) }
        launchWithRepeatBlock { deleteCollector(this) }
        launchWithRepeatBlock { galleryCollector(this) }
        launchWithRepeatBlock { idleCollector(this) }
        launchWithRepeatBlock { keyCollector(this) }
        launchWithViewLifecycle { statusCollector(this) }
    }

    // Activity result callbacks
    private val deleteLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),
        PhotosResultCallback(this, 0))

    /**
     * Registered as a property initializer, so registration happens during construction, as the
     * Activity Result API requires. RESULT_OK opens the move sheet through mode 1.
     */
    val writeRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),
        PhotosResultCallback(this, 1))

    /**
     * Mode 2: RESULT_OK shows a toast and refreshes; any other result shares pendingItems.
     */
    val deletePermissionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),
        PhotosResultCallback(this, 2)
    )

    /**
     * Mode 3 handles the returned Intent. With a data URI, it shows a toast when nothing is
     * selected, and otherwise passes the selection and the URI to importFromUri.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        PhotosResultCallback(this, 3)
    )

    // Photos fragment constants
    private companion object {
        // Column count for the grid layout manager in setupViews.
        const val PHOTOS_GRID_COLUMNS = 4
    }

    // 用于批量选择操作的 DragSelectTouchListener（gets attached to the underlying RecyclerView）
    val touchListener: DragSelectTouchListener = run {
        // Built once per fragment instance during construction, so the same listener is added
        // again to each new list that setupViews sets up after the view is recreated.
        val selectionController = SelectionController(SelectionHandler(this, 20))
        selectionController.mode = 4
        DragSelectTouchListener().apply {
            controller = selectionController
        }
    }

}
