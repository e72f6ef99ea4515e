/*
 * Shows the album grid for one media type and runs its upload, rename and delete actions.
 * setupViews builds a three-column grid from the adapter and the touch helper. onViewCreatedHook
 * loads the albums and starts one coroutine per view-model flow. Dialog callbacks arrive through
 * the listener interfaces wired in onAttachFragment, and mostly end in a view-model call or a
 * launcher. pendingAction is the shared state: it is set before a permission request and read by
 * runPendingAction once access is granted.
 */
package app.album.coroutines

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.album3.FingerprintListener
import app.album3.AlbumGroupSheet
import app.album3.AlbumNameDialog
import app.album3.FingerprintUnlockDialog
import app.album3.LongListener
import app.cache.AlbumMediaFiles as MediaUtils
import app.model2.AlbumGroup
import app.dialog.ConfirmDeleteDialogFragment
import app.dialog.DeleteConfirmListener
import app.event.TimedValueEvent
import app.media.collect.GridSpanSizeLookup
import app.model2.AlbumBucket
import app.settings.LockSettings
import app.ui.RefreshColors
import app.viewmodel.SettingsViewModel
import app.dialog.LoadingDialogFragment as LoadingDialog
import app.editor.views.LifecycleOverlay
import app.gallery.album.ReorderSwipeCallback
import app.model2.AlbumItem
import album.AlbumViewModel
import album.ui.AlbumAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AlbumListFragment : Hilt_AlbumListFragment(), LongListener, FingerprintListener,
    DeleteConfirmListener {

    val albums by lazy { mutableListOf<AlbumBucket>() }

    val sharedViewModel by activityViewModels<SettingsViewModel>()
    /**
     * Each lazy member built by AlbumsProvider is cast to the type this property needs, so a
     * mismatched index fails with a ClassCastException on first access.
     */
    val albumViewModel by viewModels<AlbumViewModel>(extrasProducer = { AlbumsProvider(this, 2).invoke() as CreationExtras })

    val albumAdapter: AlbumAdapter by lazy {
        AlbumsProvider(this, 3).invoke() as AlbumAdapter
    }
    /**
     * This property holds the Lazy object itself rather than delegating to it, so callers must
     * read pickerHelper.value.
     */
    val pickerHelper = lazy { AlbumsProvider(this, 4).invoke() as ReorderSwipeCallback }
    /**
     * Built on first access, which at the latest is setupViews, where it is attached to the
     * recycler view.
     */
    val itemTouchHelper: ItemTouchHelper by lazy {
        AlbumsProvider(this, 5).invoke() as ItemTouchHelper
    }
    /** The latest locker config (FragmentStateCollector). */
    @JvmField var selectionTracker: LockSettings? = null
    /** The two albums dropped onto each other, kept for the new album's name (AlbumsMenuHandler 0). */
    @JvmField val loaderLazy = lazy { ArrayList<AlbumItem>() }
    var overlay: LifecycleOverlay? = null
    var pendingDeleteItems: List<*>? = null

    /**
     * Set to 0 in onDeleteConfirmed before the permission request. It is read by runPendingAction
     * and by the lockerLauncher check.
     */
    var pendingAction = 0 // 0: upload, 1: rename, 2: delete
    /**
     * Read from the arguments in setupViews. onTimeChanged forwards it to the group screen.
     */
    var mediaType = 0
    var albumList: List<*>? = null
    var loadingDialog: LoadingDialog? = null
    var groupList: List<*>? = null
    var albumGroup: AlbumGroup? = null

    /**
     * Both views always change together. GONE frees their layout space. binding!! throws if this
     * is called after the view is destroyed.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding!!.imageView.visibility = View.VISIBLE
            binding!!.textView.visibility = View.VISIBLE
        } else {
            binding!!.imageView.visibility = View.GONE
            binding!!.textView.visibility = View.GONE
        }
    }

    /**
     * Every launcher is registered in a property initializer, so registration happens during
     * construction, which the Activity Result API requires before the fragment is started. Each
     * launcher reacts only to RESULT_OK, except startLauncher.
     */
    val mediaPickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            AlbumsActivityResultCallback(this, 5).onActivityResult(result)
        }
    }
    val lockerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The lock screen of the private-album card said OK: the private gallery opens. A
            // cancelled or failed locker result opens nothing.
            if (pendingAction in 0..2) {
                // A pendingAction outside 0..2 drops the result.
                AlbumsActivityResultCallback(this, 6).onActivityResult(result)
            }
        }
    }

    val albumPickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            albumViewModel.refreshAlbums()
        }
    }
    val startLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a successful result refreshes the list.
            albumViewModel.refreshAlbums()
        }
        // The slideshow card's picker (CallbackDispatcher kind 21, item 3): the picked photos open it.
        AlbumsActivityResultCallback(this, 0).onActivityResult(result)
    }
    // Android 11+ 单次系统删除确认弹窗
    val deleteRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The selection still held by the adapter is passed on. A denied dialog changes
            // nothing.
            albumViewModel.uploadItems(albumAdapter.selectedItems)
        }
    }

    val writeRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an approved write request reaches the callback.
            AlbumsActivityResultCallback(this, 3).onActivityResult(result)
        }
    }
    val trashRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // After items are trashed, the album list is queried again.
            albumViewModel.refreshAlbums()
        }
    }

    /**
     * Child dialogs are pointed back at this fragment as they attach. The wiring also covers
     * dialogs the FragmentManager recreates after a configuration change.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        when (childFragment) {
            is ConfirmDeleteDialogFragment -> childFragment.listener = this
            is FingerprintUnlockDialog -> childFragment.listener = this
            is AlbumGroupSheet -> childFragment.pendingState = this
        }
    }

    override fun setupViews() {
        // A missing bundle or key gives media type 0.
        mediaType = arguments?.getInt("key_media_type", 0) ?: 0
        if (mediaType == 0) {
            // The guideline moves only for media type 0.
            binding!!.guideline.setGuidelinePercent(0.6f)
        }
        RefreshColors.applyColors(binding!!.refreshLayout)

        binding!!.recyclerView.apply {
            // The lookup lets spacer and header rows take more than one of the three columns.
            layoutManager = GridLayoutManager(this@AlbumListFragment.context, 3).apply {
                spanSizeLookup = GridSpanSizeLookup(this@AlbumListFragment, 7)
            }
            adapter = albumAdapter
        }
        itemTouchHelper.attachToRecyclerView(binding!!.recyclerView)
        binding!!.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh calls cleanup, not refreshAlbums.
            albumViewModel.cleanup()
        }
    }

    fun onRefreshRequested() {
        // Does the same work as the pull-to-refresh gesture.
        albumViewModel.cleanup()
    }

    /** Below API 30 the pending action waits for write access; it runs from onMediaGranted. */
    fun requestPermission() {
        mediaPermissionLauncher.launch(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
    }

    override fun onMediaGranted() {
        runPendingAction()
    }

    /**
     * Any value outside 0..2 does nothing. All three branches act on the adapter's current
     * selection.
     */
    fun runPendingAction() {
        when (pendingAction) {
            0 -> albumViewModel.uploadItems(albumAdapter.selectedItems)
            1 -> showRenameDialog()
            2 -> {
                val albums = albumAdapter.selectedItems
                // Selected albums are expanded into their files first. An empty selection gives an
                // empty list.
                val files = MediaUtils.flattenAlbums(albums)
                albumViewModel.deleteFiles(files)
            }
        }
    }

    /**
     * The adapter's view types (GridSpanSizeLookup 7 spans 0 and 1 over the row): the leading
     * spacer and any trailing spacer are 0, the header cards (media type 0 only) 1, then albums and
     * groups.
     */
    /** The header cards' callback by name; the adapter gets CallbackDispatcher kind 21 in its place (AlbumsProvider 3). */
    fun onAlbumMenuClick(index: Int) = Unit

    /**
     * With 3 headers and 5 display items: position 0 gives 0, positions 1 and 2 give 1, positions
     * 3 to 7 come from the adapter, and position 8 or later gives 0. Position 0 is always a
     * spacer, whatever the header count.
     */
    fun detectItemViewType(position: Int): Int {
        val headers = albumAdapter.headerCountProvider()
        return when {
            position == 0 -> 0
            position < headers -> 1
            position >= headers + albumAdapter.displayItems.size -> 0
            else -> albumAdapter.getViewTypeForPosition(position)
        }
    }

    fun launchLockerSettings(
        setMode: Int,
        forChangePasswordPin: Boolean,
        requestBiometric: Boolean
    ) {
        val intent = Intent(requireContext(), SetLockerActivity::class.java).apply {
            putExtra("key_locker_set_mode", setMode)
            putExtra("key_locker_pin_mode", forChangePasswordPin)
            putExtra("key_enable_biometric", requestBiometric)
            // Mode 0 also flags the locker as being initialized. The result returns through
            // lockerLauncher.
            putExtra("key_is_initialize_locker", setMode == 0)
        }
        lockerLauncher.launch(intent)
    }

    fun showRenameDialog() {
        // An empty selection or a null name leaves defaultName out of the bundle.
        val albumName = albumAdapter.selectedItems.getOrNull(0)?.albumName
        AlbumNameDialog().apply {
            arguments = Bundle().apply {
                putInt("nameType", 5)
                albumName?.let { putString("defaultName", it) }
            }
        }.show(requireActivity().supportFragmentManager, "rename_album")
    }

    /**
     * Type 0 with flag true flattens the selection. Non-empty files on API 30+ go to the system
     * delete dialog. Below API 30 they wait for the write permission. An empty file list goes
     * straight to uploadItems. Type 0 with flag false, or any other type except 1, does nothing.
     */
    override fun onDeleteConfirmed(type: Int, flag: Boolean) {
        when (type) {
            0 -> {
                if (flag) {
                    val selectedFiles = MediaUtils.flattenAlbums(albumAdapter.selectedItems)
                    if (selectedFiles.isNotEmpty()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val contentResolver = requireContext().contentResolver
                            val uris = selectedFiles.map { it.uri }
                            val intent = MediaStore.createDeleteRequest(contentResolver, uris)
                            val request = IntentSenderRequest.Builder(intent).build()
                            deleteRequestLauncher.launch(request)
                            // Returning here skips the permission path below.
                            return
                        }
                        pendingAction = 0
                        requestPermission()
                        return
                    }
                    albumViewModel.uploadItems(albumAdapter.selectedItems)
                }
            }
            1 -> {
                // Type 1 opens the picker for media type 1, whatever the flag.
                val intent = Intent(context, MediaPickActivity::class.java)
                intent.putExtra("key_media_type", 1)
                mediaPickLauncher.launch(intent)
            }
        }
    }

    override fun onFingerprintResult(enabled: Boolean) {
        // Mode 0 with pin mode on. Biometrics follow the dialog's choice.
        launchLockerSettings(0, true, enabled)
    }

    override fun onDeleteCancelled(type: Int) {
        when (type) {
            1 -> {
                // The cover is reset only if the first selected item is an AlbumBucket with cover
                // info. Otherwise nothing happens.
                val selectedAlbum = albumAdapter.selectedItems.getOrNull(0) as? AlbumBucket
                val entry = selectedAlbum?.coverInfo
                if (entry != null) {
                    val viewModel = albumViewModel
                    val uri = Uri.parse(entry.coverImageUriString)
                    // The display mode is widened to Long for updateCover.
                    viewModel.updateCover(entry.coverId, uri, viewModel.displayMode.toLong())
                }
            }
        }
    }

    override fun onTimeChanged(time: Long) {
        // The shared settings reload on every call.
        sharedViewModel.reload()
        // A zero value only reloads. Any other value is passed as the group id of the screen that
        // opens.
        if (time != 0L) {
            val intent = Intent(context, AlbumGroupsActivity::class.java)
            intent.putExtra("key_media_type", mediaType)
            intent.putExtra("key_album_group_id", time)
            startActivity(intent)
        }
    }

    override fun onViewCreatedHook() {
        // The album load is requested before cleanup, and both run before the collectors below
        // start.
        albumViewModel.refreshAlbums()
        albumViewModel.cleanup()
        // Albums moved or added to a group (the sheets post the event): the media list is queried again,
        // and the tab's list, which maps it with the groups, follows.
        LiveEventBus.get(TimedValueEvent::class.java)
            .observe(viewLifecycleOwner) { albumViewModel.repository.refresh() }
        // Each collector gets its own launched block, because collecting a flow that does not
        // complete suspends and would stop later collectors in the same block from starting.
        launchWithRepeatBlock { observeAlbumState() }
        launchWithRepeatBlock { launchAlbumItems() }
        launchWithViewLifecycle { observeProgressOffset() }
        launchWithRepeatBlock { launchAlbumCount() }
        launchWithRepeatBlock { launchAlbumRefresh() }
        launchWithRepeatBlock { launchAlbumEmptyState() }
        launchWithRepeatBlock { FragmentFlowCollector(this)() }
        launchWithRepeatBlock { FragmentSecondaryCollector(this)() }
        launchWithRepeatBlock { AlbumsFlowCollector(this)() }
        launchWithRepeatBlock { AlbumsDataFlowCollector(this)() }
        launchWithRepeatBlock { AlbumsEventFlowCollector(this)() }
        launchWithRepeatBlock { AlbumFlowCollector(this).run() }
        launchWithRepeatBlock { AlbumLoadingCollector(this).run() }
        launchWithRepeatBlock { AlbumItemsCollector(this).run() }
        // albumList always holds the latest selection result for later reads.
        launchWithRepeatBlock { albumViewModel.selectedResult.collect { albumList = it } }
    }

}
