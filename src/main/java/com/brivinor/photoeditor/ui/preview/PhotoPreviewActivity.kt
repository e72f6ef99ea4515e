/*
 * Shows a set of gallery items in a swipeable full-screen pager, with a top bar, a bottom action
 * bar and video playback controls. loadIntentState reads either shared URIs or album, search and
 * sort selectors from the launching intent. setupBottomBar builds the bar that matches mediaType,
 * attaches the pager adapter and calls loadMedia, which starts view-model flows that load the
 * items. updateTitleForPage makes the item at a pager position the currentFile, and every button
 * and menu action works on that file. On API 30 and later, changes to files go through MediaStore
 * consent requests. Below API 30 the step is stored in pendingAction4 and run again by
 * onPendingActionGranted.
 */
package com.brivinor.photoeditor.ui.preview

import app.storage.*
import app.media2.MediaViewModel as FileActionViewModel
import app.album2.MenuItemData
import app.album2.PhotoPagerAdapter
import app.album2.photoView
import app.album2.playButton
import app.album2.playerView
import app.album3.AlbumNameDialog
import app.album3.ItemListener
import app.albums.AlbumErrorHandler
import app.albums.AlbumListEmitter
import app.albums.AlbumResetHandler
import app.albums.AlbumsEmitList
import app.albums.AlbumsPostFlow
import app.albums.AlbumsPostFlowTwo
import app.albums.AlbumsResetOnResume
import app.albums.EmptyAlbumsEmitter
import kotlinx.coroutines.flow.onEach
import app.albums.MediaViewModel
import app.albums.AlbumsPostFlow as RecycledRenameResultHandler
import app.albums.AlbumsPostFlow as RenameResultHandler
import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.transition.TransitionInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.IntentCompat
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.viewbinding.ViewBindings
import app.binding.AlbumBinding
import app.binding.PhotoPlayerBinding
import app.binding.PreviewBinding
import com.google.android.material.R as MaterialR
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.edit.VideoCropActivity
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.ConfirmDeleteDialogFragment
import app.dialog.DeleteConfirmListener
import app.dialog.LoadingDialogFragment
import app.dialog.MessageDialogFragment
import app.editor.PageChangeDispatcher
import app.editor.TaskRunnable
import app.event.ContentUriEvent
import app.event.MediaChangedEvent
import app.event.TrashEvent as TrashChangedEvent
import java.util.Collections
import kotlin.math.roundToInt
import app.editor.menu.SliderValueListener2
import app.model2.FileEntry
import app.model2.SearchInfo
import app.mediadetails.FolderPickerSheet
import app.image.PopupMenuWindow
import app.preview2.ActivityResultHandler
import app.preview2.AlbumStateCollector
import app.preview2.collectDeleteRequest
import app.preview2.collectDeletionState
import app.preview2.FirstFlowObserver
import app.preview2.collectPhotoList
import app.preview2.PlaybackCheckListener
import app.preview2.PreviewAction
import app.preview2.PreviewActivityBase
import app.preview2.PreviewDelayedRunnable
import app.preview2.PreviewMenuClickHandler
import app.preview2.PreviewPlayerListener
import app.preview2.PreviewPreDrawListener
import app.preview2.PreviewTicker
import app.preview2.ReadyStateCollector
import app.preview2.SecondFlowObserver
import app.preview2.SliderTouchListener
import app.preview2.collectSnackbarResult
import app.preview2.collectTaskStatus
import app.preview2.ThirdFlowObserver
import app.media3.MediaNameUpdater
import app.media3.MediaQueryFlow
import app.media3.RenameFileFlow
import observers.ContentUriObserver
import app.settings.GallerySettings
import app.settings.SortType
import app.album.createFileOperationFragment
import app.storage.MmkvStore
import app.photoeditor.main.SharedElementMapper
import app.ui.launchWithLifecycle
import app.async.ColorHelper
import app.async.MediaUtils
import app.editor.views.ClickHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow

/**
 * Implementing View.OnClickListener, DeleteConfirmListener and ItemListener lets the bottom-bar
 * buttons and the dialogs wired in onFragmentAttached call back into this activity.
 */
@AndroidEntryPoint
class PhotoPreviewActivity : PreviewActivityBase<PreviewBinding>(PreviewBinding::inflate), View.OnClickListener, DeleteConfirmListener, ItemListener {

    /**
     * Saved from the player in onStop. onStart seeks the new player back to it, so a video resumes
     * where it stopped when the user returns to the screen.
     */
    @JvmField
    var playbackPosition: Long = 0

    /**
     * While true, toggleControlsVisibility returns at once and the bars keep their current state.
     */
    @JvmField
    var controlsLocked = false

    // Action to resume once the storage permission has been granted.
    @JvmField
    var pendingAction4 = 0

    @JvmField
    var transitionStarted = false

    @JvmField
    var pendingUri: Uri? = null

    /**
     * Holds the context handed to attachBaseContext. It is stored before the super call runs.
     */
    @JvmField
    var newBaseContext: Context? = null

    /**
     * The item that every bar and menu action works on. It is first read from the key_file_entry
     * extra, then replaced by updateTitleForPage on each page change. While it is null, most
     * actions do nothing.
     */
    @JvmField
    var currentFile: FileEntry? = null

    @JvmField
    var sharedView: View? = null

    // Set once the first page has been drawn, so the enter transition is started only once.
    @JvmField
    var initialDelayPosted = false

    /**
     * The name typed in the rename dialog. onItemUpdated sets it before asking for consent, and
     * renameCurrentFile reads it afterwards, adding the old extension.
     */
    @JvmField
    var pendingFileName: String? = null

    /**
     * Filled only for ACTION_SEND and ACTION_SEND_MULTIPLE. A non-empty list makes loadMedia query
     * these URIs instead of an album.
     */
    @JvmField
    var selectedUris: List<Uri>? = null

    /**
     * Read by resetPlayback. When it is null, the sound box starts unchecked.
     */
    @JvmField
    var gallerySettings: GallerySettings? = null

    /**
     * Together with playerViews, this holds the current page's media and views, so onStart can
     * attach a rebuilt player after onStop. releasePlayer clears both.
     */
    @JvmField
    var mediaItem: MediaItem? = null

    @JvmField
    var playerViews: PhotoPlayerBinding? = null

    /**
     * Comes from key_media_type and defaults to 0. The code tests the values 3, 5, 6 and 7 to
     * choose the bottom bar, the loading branch and what several buttons do.
     */
    @JvmField
    var mediaType = 0

    /**
     * Passed to mediaViewModel.search only when mediaType is 6.
     */
    @JvmField
    var bucketName: String? = null

    /**
     * Used only when mediaType is 5. If it is null, loadMedia falls through to the album flow.
     */
    @JvmField
    var searchInfo: SearchInfo? = null

    /**
     * Non-null only between onStart and onStop, so every use goes through a safe call.
     */
    @JvmField
    var player: ExoPlayer? = null

    @JvmField
    var loadingDialog: LoadingDialogFragment? = null

    @JvmField
    var fileEntries: List<*>? = null

    // Recorded before a MediaStore delete request is launched; a declined request restores them.
    @JvmField
    var pendingDeleteItems: List<FileEntry>? = null

    /**
     * Set only by the normal-layout branch of setupBottomBar. It stays null for mediaType 3 and 7,
     * so resetPlayback skips the edit button and the btn_more menu does not open.
     */
    @JvmField
    var bottomBar: AlbumBinding? = null

    /**
     * Copy of isMove from the last requestWriteAccess call. Only a true value leads to a
     * MediaStore write request on API 30 and later.
     */
    @JvmField
    var pendingWriteGrant = true

    /**
     * Read by toggleControlsVisibility to pick fade-out or fade-in. This method only reads it and
     * never changes it.
     */
    @JvmField
    var controlsVisible = true

    /**
     * Default order, replaced when the intent carries key_sort_type.
     */
    @JvmField
    var sortType: SortType = SortType.LATEST_AT_TOP

    /**
     * Long.MIN_VALUE when key_bucket_id is absent. It is passed unchanged to getMediaFlow.
     */
    @JvmField
    var bucketId: Long = Long.MIN_VALUE

    /**
     * mediaViewModel owns the loading and rename pipelines. fileActionViewModel receives copy,
     * move, restore, export and compress requests.
     */
    val mediaViewModel: MediaViewModel by viewModels()
    val fileActionViewModel: FileActionViewModel by viewModels()

    /**
     * The adapter is built on the first read of pagerAdapter. Every later read casts the same
     * cached instance.
     */
    val pagerAdapterLazy: Lazy<Any?> = lazy(PreviewAction(this, 4))
    val pagerAdapter: PhotoPagerAdapter
        get() = pagerAdapterLazy.value as PhotoPagerAdapter

    /**
     * Registered in bindListeners and unregistered in onDestroy. Unregistering needs this same
     * instance.
     */
    @JvmField
    val pageChangeListener = PageChangeDispatcher(this, 5)

    /**
     * Removed from rootLayout in onDestroy, so a queued run cannot reach a destroyed activity.
     */
    @JvmField
    val hideControlsRunnable = PreviewTicker(this, 0)

    /**
     * setPlaying posts it 50 ms after playback starts and removes it on pause.
     */
    @JvmField
    val playbackProgressRunnable = PreviewTicker(this, 1)

    /**
     * All launchers are registered as field initializers, that is, during construction.
     * registerForActivityResult must run before the activity reaches STARTED, otherwise it throws
     * IllegalStateException. This one serves pickContact.
     */
    @JvmField
    val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    /**
     * Carries both the trash request from performAction(0) and the permanent delete request from
     * performAction(3).
     */
    @JvmField
    val deleteRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 2))

    /**
     * Launches the write-consent request built by requestWriteAccess for a move.
     */
    @JvmField
    val writeRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 3))

    /**
     * Launches the write-consent request from onItemUpdated. pendingFileName is already set when
     * the result arrives.
     */
    @JvmField
    val renameRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 4))

    @JvmField
    val trashRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 5))

    /**
     * A single instance is added in onStart and removed in onStop, and removeListener needs that
     * same reference.
     */
    @JvmField
    val playerListener = PreviewPlayerListener(this)

    companion object {
        // Resets the playback controls and refreshes the page shown at the given position.
        @JvmStatic
        fun resetPlayback(activity: PhotoPreviewActivity, position: Int) {
            // All four controls are reset before the page is refreshed, so a newly shown video
            // starts at 0 with play checked.
            activity.binding.progressSlider.value = 0.0f
            activity.binding.playCheckBox.isChecked = true
            activity.binding.positionText.text = MediaUtils.formatDuration(0L)
            activity.binding.durationText.text = MediaUtils.formatDuration(0L)
            val settings = activity.gallerySettings
            // Sound stays off when no settings object is present.
            activity.binding.soundCheckBox.isChecked = settings != null && settings.getPlayVideoWithSound()
            activity.updateTitleForPage(position)
            val bar = activity.bottomBar
            if (bar != null) {
                val file = activity.currentFile
                val editButton = bar.title
                // Edit is turned off for GIFs and also when there is no current file.
                editButton.isEnabled = file != null && !file.isGif
                if (editButton.isEnabled) {
                    val current = activity.currentFile
                    // The posted task runs only for an enabled edit button on a non-video item.
                    if (current != null && !current.isVideo) {
                        editButton.post(TaskRunnable(29, activity, bar))
                    }
                }
            }
        }

        @JvmStatic
        fun fadeIn(compat: LinearLayoutCompat) {
            // Fades the view to fully opaque over 300 ms, the same duration
            // toggleControlsVisibility uses.
            compat.animate().alpha(1.0f).setDuration(300L).start()
        }
    }

    override fun finishWithResult() {
        // The player views are detached first, and mediaItem is cleared, so onStart cannot attach
        // a player again while the activity finishes.
        releasePlayer()
        val resultData = Intent().apply {
            putExtra("key_file_entry", currentFile)
            // The pager position lets the receiving activity return to the item that was last
            // shown.
            putExtra("key_file_pager_position", binding.viewPager.currentItem)
        }
        setResult(Activity.RESULT_OK, resultData)
        // Runs the return shared-element transition and then finishes the activity.
        supportFinishAfterTransition()
    }

    override fun loadIntentState(flag: Boolean) {
        // The incoming flag is ignored, and the base class always receives true.
        super.loadIntentState(true)
        if (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE) {
            if (intent.action == Intent.ACTION_SEND) {
                // A send with no stream leaves selectedUris null. loadMedia then takes the album
                // branch with the default mediaType 0.
                val uri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
                if (uri != null) {
                    selectedUris = listOf(uri)
                }
            } else {
                // Null when the extra is missing, which again sends loadMedia to the album branch.
                selectedUris = IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
            }
        } else {
            // A launch from the gallery carries the start file, the media type, the bucket, the
            // search and the sort order as extras.
            currentFile = IntentCompat.getParcelableExtra(intent, "key_file_entry", FileEntry::class.java)
            mediaType = intent.getIntExtra("key_media_type", 0)
            bucketName = intent.getStringExtra("key_bucket_name")
            bucketId = intent.getLongExtra("key_bucket_id", Long.MIN_VALUE)
            searchInfo = IntentCompat.getParcelableExtra(intent, "key_search_info", SearchInfo::class.java)
            val rawSortType = intent.getStringExtra("key_sort_type")
            if (rawSortType != null) {
                // valueOf throws IllegalArgumentException for a name that is not a SortType. An
                // absent extra keeps LATEST_AT_TOP.
                sortType = SortType.valueOf(rawSortType)
            }
        }
    }

    override fun setupBottomBar() {
        // Clearing the container first keeps a repeated call from stacking a second bar under the
        // first.
        binding.actionsContainer.removeAllViews()
        // For mediaType 3 and 7 the bar offers only restore and delete, and the toolbar's edit
        // item is removed.
        if (mediaType == 3 || mediaType == 7) {
            binding.toolbar.menu.removeItem(R.id.menu_item_edit)
            val containerView = binding.actionsContainer
            layoutInflater.inflate(R.layout.content_preview_bottom_bar, containerView)
            // Each lookup throws a NullPointerException naming the missing id, so a layout without
            // a required button fails here during setup and not on the first click.
            val deleteView = ViewBindings.findChildViewById<AppCompatTextView>(containerView, R.id.option_delete)
                ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.option_delete))
            val restoreView = ViewBindings.findChildViewById<AppCompatTextView>(containerView, R.id.option_restore)
                ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.option_restore))
            restoreView.setOnClickListener(this)
            deleteView.setOnClickListener(this)
        } else {
            val containerView = binding.actionsContainer
            layoutInflater.inflate(R.layout.content_preview_normal_bottom_bar, containerView)
            val deleteView = ViewBindings.findChildViewById<AppCompatTextView>(containerView, R.id.btn_delete)
                ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.btn_delete))
            val editView = ViewBindings.findChildViewById<AppCompatTextView>(containerView, R.id.btn_edit)
                ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.btn_edit))
            val moreView = ViewBindings.findChildViewById<AppCompatTextView>(containerView, R.id.btn_more)
                ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.btn_more))
            val favCheckBox = ViewBindings.findChildViewById<AppCompatCheckedTextView>(containerView, R.id.btn_fav)
                ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.btn_fav))
            val shareView = ViewBindings.findChildViewById<AppCompatTextView>(containerView, R.id.btn_share)
                ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.btn_share))
            val fileBinding = AlbumBinding(containerView, deleteView, editView, moreView, favCheckBox, shareView)
            shareView.setOnClickListener(this)
            favCheckBox.setOnClickListener(this)
            editView.setOnClickListener(this)
            deleteView.setOnClickListener(this)
            moreView.setOnClickListener(this)
            moreView.setOnClickListener(this)
            val file = currentFile
            // GIFs cannot be edited, so their edit button starts disabled.
            editView.isEnabled = file != null && !file.isGif
            if (mediaType == 6) {
                // For mediaType 6 the favourite slot is relabelled: its click (btn_fav in onClick)
                // moves the file out of the locker, as the private gallery's "Move out" does.
                favCheckBox.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_move_out, 0, 0)
                favCheckBox.text = getString(R.string.delete_forever)
            }
            bottomBar = fileBinding
        }
        // Keeps three pages on each side of the current one alive, so nearby items are not rebuilt
        // while swiping.
        binding.viewPager.setOffscreenPageLimit(3)
        binding.viewPager.adapter = pagerAdapter

        // The surface colour is used with alpha 200 of 255, about 78% opaque, for the top bar, the
        // action bar and both caption backgrounds.
        val cardBgColor = ColorHelper.getColorWithAlpha(this, MaterialR.attr.colorSurfaceContainer, 200)
        binding.topBar.setBackgroundColor(cardBgColor)
        binding.actionsContainer.setBackgroundColor(cardBgColor)

        // 30 dp converted to pixels. At density 3.0 the radius is 90 + 0.5 = 90.5 px.
        val rounding = ShapeAppearanceModel.Builder().setAllCorners(CornerFamily.ROUNDED, Resources.getSystem().displayMetrics.density * 30 + 0.5f).build()

        // Each view gets its own MaterialShapeDrawable built from the shared shape model, so the
        // two backgrounds do not share drawable state.
        binding.captionBackground.background = MaterialShapeDrawable(rounding).apply {
            fillColor = ColorStateList.valueOf(cardBgColor)
        }
        binding.captionShadow.background = MaterialShapeDrawable(rounding).apply {
            fillColor = ColorStateList.valueOf(cardBgColor)
        }

        // The top bar, action bar and caption start fully transparent.
        binding.topBar.alpha = 0.0f
        binding.actionsContainer.alpha = 0.0f
        binding.captionContainer.alpha = 0.0f

        // Queues its own runnable 350 ms later. The runnable's work is not shown here.
        binding.rootLayout.postDelayed(PreviewDelayedRunnable(this, 0), 350L)

        // Loading starts only after the adapter has been attached to the pager.
        loadMedia()

        // Holds the shared-element enter transition until startPostponedEnterTransition is called.
        // The transition and the mapping callback set next apply when it runs.
        postponeEnterTransition()
        window.sharedElementEnterTransition = TransitionInflater.from(this).inflateTransition(R.transition.image_shared_element_transition)
        setEnterSharedElementCallback(SharedElementMapper(this, 1))
    }

    override fun bindListeners() {
        // The base listeners are bound first, then the pager, toolbar, playback controls and
        // slider listeners.
        super.bindListeners()
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 22))
        binding.toolbar.setOnMenuItemClickListener(ActivityResultHandler(this, 0))
        binding.playCheckBox.setOnCheckedChangeListener(PlaybackCheckListener(this, 0))
        binding.soundCheckBox.setOnCheckedChangeListener(PlaybackCheckListener(this, 1))
        binding.progressSlider.addOnChangeListener(SliderValueListener2(this, 4))
        binding.progressSlider.addOnSliderTouchListener(SliderTouchListener(this))

        // Observed with this activity as lifecycle owner, so the observer follows the activity's
        // lifecycle.
        LiveEventBus.get(ContentUriEvent::class.java).observe(this, ContentUriObserver(this, 4))
    }

    override fun launchCollectors() {
        // Each collector gets its own launch, so they run side by side. In a single coroutine,
        // each would wait until the one before it returned.
        launchWithLifecycle(this) { AlbumStateCollector(this).invokeSuspend() }
        launchWithLifecycle(this) { collectPhotoList(this) }
        launchWithLifecycle(this) { collectSnackbarResult(this) }
        launchWithLifecycle(this) { collectTaskStatus(this) }
        launchWithLifecycle(this) { collectDeletionState(this) }
        launchWithLifecycle(this) { collectDeleteRequest(this) }
        launchWithLifecycle(this) { FirstFlowObserver(this).observe() }
        launchWithLifecycle(this) { SecondFlowObserver(this).observe() }
        launchWithLifecycle(this) { ThirdFlowObserver(this).observe() }
        launchWithLifecycle(this) { ReadyStateCollector(this).invokeSuspend() }
    }

    /**
     * Listeners are assigned here, by fragment type, not where each dialog is shown. The first
     * matching type returns.
     */
    override fun onFragmentAttached(dialogFragment: Fragment) {
        if (dialogFragment is ConfirmDeleteDialogFragment) {
            dialogFragment.listener = this
            return
        }

        if (dialogFragment is MessageDialogFragment) {
            dialogFragment.listener = this
            return
        }

        if (dialogFragment is AlbumNameDialog) {
            dialogFragment.listener = this
            return
        }

        if (dialogFragment is FolderPickerSheet) {
            // The folder picker gets a callback to run when its animation ends, not a listener.
            dialogFragment.onAnimationEnd = { PreviewAction(this, 2)() }
        }
    }

    override fun applyInsets(compat: Insets) {
        // The bottom inset becomes the action bar's bottom padding and the top inset becomes the
        // top bar's top padding. All other paddings are kept.
        binding.actionsContainer.setPadding(binding.actionsContainer.paddingLeft, binding.actionsContainer.paddingTop, binding.actionsContainer.paddingRight, compat.bottom)
        binding.topBar.setPadding(binding.topBar.paddingLeft, compat.top, binding.topBar.paddingRight, binding.topBar.paddingBottom)
    }

    override fun pickContact() {
        try {
            // launch throws ActivityNotFoundException when no app handles ACTION_PICK. The catch
            // turns that into a toast.
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            contactPickerLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.error_no_contact_app), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPendingActionGranted() {
        // Runs the step stored before the legacy permission request. 0 comes from
        // performAction(0), 1 from requestWriteAccess, 2 from performAction(3) and 3 from
        // onItemUpdated.
        when (pendingAction4) {
            0 -> {
                // With mediaType 3 the file is restored with restoreMedia(1). Any other type sends
                // it to copyFiles.
                if (mediaType == 3) {
                    val file = currentFile
                    if (file != null) {
                        fileActionViewModel.restoreMedia(1, listOf(file))
                        return
                    }
                } else {
                    currentFile?.let { fileActionViewModel.copyFiles(listOf(it)) }
                }
            }
            // Opens the move/copy sheet for a move, since the true argument matches the isMove
            // that set this step.
            1 -> currentFile?.let { createFileOperationFragment(listOf(it), true).show(supportFragmentManager, "MoveCopyAlbumBottomSheet") }
            2 -> currentFile?.let { fileActionViewModel.moveFiles(listOf(it)) }
            3 -> {
                // pendingFileName is still set from onItemUpdated, so the rename can go ahead now.
                renameCurrentFile()
                return
            }
            4 -> currentFile?.let { fileActionViewModel.renameFiles(null, listOf(it)) }
        }
    }

    /**
     * True only for mediaType 6 and 7.
     */
    override fun isLockerEnabled(): Boolean = mediaType == 6 || mediaType == 7

    /**
     * Only detaches the player from the view; the player itself is released in onStop. The photo
     * view is shown again in place of the player view.
     */
    fun releasePlayer() {
        playerViews?.playerView?.player = null
        playerViews?.playerView?.visibility = View.GONE
        playerViews?.photoView?.visibility = View.VISIBLE
        playerViews = null
        mediaItem = null
    }

    override fun attachBaseContext(newBase: Context) {
        newBaseContext = newBase
        super.attachBaseContext(newBase)
    }

    /**
     * Picks one data source and launches its flow in viewModelScope. With no selected URIs, the
     * source depends on mediaType; otherwise the URIs are queried directly.
     */
    fun loadMedia() {
        val uris = selectedUris
        if (uris == null || uris.isEmpty()) {
            // Searching applies only when mediaType is 5 and searchInfo is present. With mediaType
            // 5 and no searchInfo, the code falls through to the album flow below.
            if (mediaType == 5) {
                val info = searchInfo
                if (info != null) {
                    val viewModel = mediaViewModel
                    val repository = viewModel.repository
                    val searchFlow = repository.searchFlow(info)
                    val dispatcher = kotlinx.coroutines.Dispatchers.IO
                    val bgFlow = searchFlow.flowOn(dispatcher).flowOn(dispatcher)
                    val eachFlow = bgFlow.onEach(AlbumsEmitList(viewModel, null) as suspend (Any?) -> Unit)
                    val startFlow = eachFlow.onStart(AlbumsResetOnResume(viewModel, null) as suspend FlowCollector<*>.() -> Unit)
                    // catch sits after onEach and onStart, so it also covers failures in those
                    // handlers. onCompletion comes after catch, so it sees a null cause once catch
                    // has handled an error.
                    val catchFlow = startFlow.catch(AlbumErrorHandler(viewModel, null, 3) as suspend FlowCollector<*>.(Throwable) -> Unit)
                    // Launched in viewModelScope, so collection belongs to the view model and not
                    // to this activity instance.
                    catchFlow.onCompletion(AlbumResetHandler(viewModel, null, 2) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModel.viewModelScope)
                    return
                }
            }
            // mediaType 6 searches by bucketName with false; mediaType 7 searches with no name and
            // true.
            if (mediaType == 6) {
                mediaViewModel.search(bucketName, false)
                return
            } else if (mediaType == 7) {
                mediaViewModel.search(null, true)
                return
            } else {
                // Every other mediaType, including 5 without searchInfo, loads the album for
                // bucketId in sortType order.
                val viewModel = mediaViewModel
                val albumFlow = viewModel.repository.getMediaFlow(mediaType, bucketId, sortType).flowOn(kotlinx.coroutines.Dispatchers.IO)
                val eachFlow = albumFlow.onEach(AlbumListEmitter(viewModel, null) as suspend (Any?) -> Unit)
                val startFlow = eachFlow.onStart(EmptyAlbumsEmitter(viewModel, null) as suspend FlowCollector<*>.() -> Unit)
                val catchFlow = startFlow.catch(AlbumErrorHandler(viewModel, null, 0) as suspend FlowCollector<*>.(Throwable) -> Unit)
                catchFlow.onCompletion(AlbumResetHandler(viewModel, null, 0) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModel.viewModelScope)
                return
            }
        }
        val uriList = selectedUris
        if (uriList != null) {
            val viewModel = mediaViewModel
            // MediaQueryFlow runs inside the flow builder, so flowOn moves the URI query onto the
            // IO dispatcher.
            val queryFlow = flow { MediaQueryFlow(viewModel.repository, uriList).run { invoke() } }.flowOn(kotlinx.coroutines.Dispatchers.IO)
            val eachFlow = queryFlow.onEach(AlbumsPostFlow(viewModel, null) as suspend (Any?) -> Unit)
            val startFlow = eachFlow.onStart(AlbumsPostFlowTwo(viewModel, null) as suspend FlowCollector<*>.() -> Unit)
            val catchFlow = startFlow.catch(AlbumErrorHandler(viewModel, null, 1) as suspend FlowCollector<*>.(Throwable) -> Unit)
            catchFlow.onCompletion(AlbumResetHandler(viewModel, null, 1) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModel.viewModelScope)
        }
    }

    /**
     * A move on API 30 and later asks MediaStore for write consent on this single URI. Any
     * exception is printed and nothing else happens.
     */
    fun requestWriteAccess(fileEntry: FileEntry, isMove: Boolean) {
        pendingWriteGrant = isMove
        if (Build.VERSION.SDK_INT >= 30 && pendingWriteGrant) {
            try {
                val request = MediaStore.createWriteRequest(contentResolver, listOf(fileEntry.uri))
                writeRequestLauncher.launch(IntentSenderRequest.Builder(request).build())
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        // A move below API 30 stores step 1 and requests the legacy permission.
        // onPendingActionGranted then opens the sheet.
        if (isMove) {
            pendingAction4 = 1
            requestWritePermission()
        } else {
            // A copy opens the sheet directly, at any API level, with no permission request.
            createFileOperationFragment(listOf(fileEntry), false).show(supportFragmentManager, "")
        }
    }

    /**
     * The confirm dialog's request code and checkbox state go straight to performAction as its
     * action and value.
     */
    override fun onDeleteConfirmed(requestCode: Int, checked: Boolean) = performAction(requestCode, checked)

    /**
     * Removes the shown item from the adapter in place and refreshes the title, or finishes the
     * activity when nothing is left.
     */
    fun removeCurrentItem() {
        val currentIndex = binding.viewPager.currentItem
        val pagerAdapter = pagerAdapter
        // An index outside the list also finishes the activity, because there is no item to
        // remove.
        if (currentIndex >= 0 && currentIndex < pagerAdapter.items.size) {
            pagerAdapter.items.removeAt(currentIndex)
            pagerAdapter.notifyItemRemoved(currentIndex)
            // After removeAt, the same index holds the item that followed the removed one.
            // Example: items A, B, C at index 1 leave A, C, and the title moves to C.
            if (pagerAdapter.items.size > 0) {
                updateTitleForPage(currentIndex)
            } else {
                finishWithResult()
            }
        } else {
            finishWithResult()
        }
        // The change event is posted in every case, even after finishWithResult has run.
        if (mediaType == 3) {
            LiveEventBus.get(TrashChangedEvent::class.java).post(TrashChangedEvent())
        } else {
            LiveEventBus.get(MediaChangedEvent::class.java).post(MediaChangedEvent())
        }
    }

    override fun onFinished() {}

    /**
     * On the legacy path it is called from onPendingActionGranted. It does nothing unless both
     * currentFile and pendingFileName are set.
     */
    fun renameCurrentFile() {
        val file = currentFile
        if (file != null) {
            val newName = pendingFileName
            if (newName != null) {
                val oldName = file.name
                // Keeps only the text after the last dot, if any, and appends it to the typed name.
                // "IMG_01.jpg" renamed to "trip" becomes "trip.jpg", and "a.tar.gz" keeps only
                // "gz".
                val extension = oldName.substring(oldName.lastIndexOf(".") + 1)
                // A name with no dot is used exactly as typed.
                val fullNewName = if (oldName.lastIndexOf(".") < 0) newName else "$newName.$extension"
                val viewModel = mediaViewModel
                val renameFlow = RenameFileFlow(file, fullNewName, viewModel.repository).flowOn(kotlinx.coroutines.Dispatchers.IO)
                // catch sits before onEach, so it covers failures of the rename itself but not of
                // the result handler.
                val catchFlow = renameFlow.catch(AlbumErrorHandler(viewModel, null, 4) as suspend FlowCollector<*>.(Throwable) -> Unit)
                catchFlow.onEach(RenameResultHandler(viewModel, null) as suspend (Any?) -> Unit).launchIn(viewModel.viewModelScope)
            }
        }
    }

    override fun onItemUpdated(position: Int, newName: String) {
        // For mediaType 6 the repository renames the file directly, with no MediaStore consent
        // step.
        if (mediaType == 6) {
            val file = currentFile
            if (file != null) {
                val oldName = file.name
                // This uses the same extension rule as renameCurrentFile. Example: "clip" typed
                // for "VID_1.mp4" gives "clip.mp4".
                val extension = oldName.substring(oldName.lastIndexOf(".") + 1)
                val fullNewName = if (oldName.lastIndexOf(".") < 0) newName else "$newName.$extension"
                val viewModel = mediaViewModel
                val updateFlow = flow { MediaNameUpdater(file, viewModel.repository, fullNewName).run { invoke() } }.flowOn(kotlinx.coroutines.Dispatchers.IO)
                val catchFlow = updateFlow.catch(AlbumErrorHandler(viewModel, null, 5) as suspend FlowCollector<*>.(Throwable) -> Unit)
                catchFlow.onEach(RecycledRenameResultHandler(viewModel, null) as suspend (Any?) -> Unit).launchIn(viewModel.viewModelScope)
            }
            return
        }
        // For every other type the name is stored first, so it is there when the consent result or
        // permission grant leads to renameCurrentFile.
        pendingFileName = newName
        val file = currentFile
        if (file != null) {
            if (Build.VERSION.SDK_INT >= 30) {
                val intent = MediaStore.createWriteRequest(contentResolver, listOf(file.uri))
                val request = IntentSenderRequest.Builder(intent).build()
                renameRequestLauncher.launch(request)
            } else {
                pendingAction4 = 3
                requestWritePermission()
            }
        }
    }

    /**
     * The caption, its background and its shadow are shown or hidden together. The duration text
     * is set even when the caption is hidden.
     */
    fun updateCaption(duration: String, show: Boolean) {
        binding.captionContainer.visibility = if (show) View.VISIBLE else View.GONE
        binding.captionBackground.visibility = if (show) View.VISIBLE else View.GONE
        binding.captionShadow.visibility = if (show) View.VISIBLE else View.GONE
        binding.durationText.text = duration
    }

    fun setPlaying(play: Boolean) {
        if (play) {
            // State 4 is Player.STATE_ENDED, so pressing play after the end restarts from 0.
            if (player?.playbackState == 4) {
                player?.seekTo(0L)
            }
            player?.play()
            // Removing the callback before posting keeps only one progress tick queued, however
            // often play is pressed.
            binding.rootLayout.removeCallbacks(playbackProgressRunnable)
            binding.rootLayout.postDelayed(playbackProgressRunnable, 50L)
            binding.playCheckBox.isChecked = true
            playerViews?.playButton?.visibility = View.GONE
            // The screen stays on only while playing. The flag is cleared on pause and in onStop.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            player?.pause()
            binding.rootLayout.removeCallbacks(playbackProgressRunnable)
            binding.playCheckBox.isChecked = false
            playerViews?.playButton?.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * All three bars animate for 300 ms in the direction chosen by controlsVisible.
     */
    fun toggleControlsVisibility() {
        if (controlsLocked) return
        binding.topBar
                .animate()
                .alpha(if (controlsVisible) 0.0f else 1.0f)
                .translationY(if (controlsVisible) -binding.topBar.height.toFloat() else 0.0f)
                .setDuration(300L)
                .withStartAction(PreviewDelayedRunnable(this, 1))
                .withEndAction(PreviewDelayedRunnable(this, 2))
                .start()

        binding.actionsContainer
                .animate()
                .alpha(if (controlsVisible) 0.0f else 1.0f)
                .translationY(if (controlsVisible) binding.actionsContainer.height.toFloat() else 0.0f)
                .setDuration(300L)
                .start()

        binding.captionContainer.animate().alpha(if (controlsVisible) 0.0f else 1.0f).setDuration(300L).start()
    }

    fun updateTitleForPage(position: Int) {
        val pagerAdapter = pagerAdapter
        // getOrNull gives null for an out-of-range position. Nothing then changes, and currentFile
        // keeps the previous item.
        val file = pagerAdapter.items.getOrNull(position)
        if (file != null) {
            // The caption with the duration is shown only for videos.
            updateCaption(file.durationString, file.isVideo)
            currentFile = file
            binding.toolbar.title = file.name
            binding.toolbar.subtitle = MediaUtils.formatTimestampShort(this, file.dateAdded, 8)

            val toolbar = binding.toolbar
            val titleViews = MediaUtils.findTextViewsWithText(toolbar, toolbar.title)
            val comparator = MediaUtils.textViewComparator
            // When several toolbar text views match the title, the comparator's minimum is taken
            // as the title view.
            val titleView = if (!titleViews.isEmpty()) Collections.min(titleViews, comparator) else null
            if (titleView != null) {
                if (file.isVideo) {
                    // A marquee scrolls only while its view is selected, so long video names
                    // scroll. Image names are shortened in the middle, which keeps both the start
                    // and the extension.
                    titleView.isSelected = true
                    titleView.ellipsize = TextUtils.TruncateAt.MARQUEE
                } else {
                    titleView.isSelected = false
                    titleView.ellipsize = TextUtils.TruncateAt.MIDDLE
                }
            }

            val subtitleToolbar = binding.toolbar
            val subtitleViews = MediaUtils.findTextViewsWithText(subtitleToolbar, subtitleToolbar.subtitle)
            (if (!subtitleViews.isEmpty()) Collections.max(subtitleViews, comparator) else null)?.alpha = 0.5f
            // Texts set while the pager lays out its first page are not measured again: they ask once it is done.
            toolbar.post { for (i in 0 until toolbar.childCount) toolbar.getChildAt(i).requestLayout() }

            // A new pre-draw listener is added on every call, carrying this position and file.
            binding.viewPager.viewTreeObserver.addOnPreDrawListener(PreviewPreDrawListener(this, position, file))
        }
    }

    override fun formatItem(position: Int, newName: String): String? {
        // Always returns null, whatever the position and name.
        return null
    }

    override fun onClick(v: View?) {
        // Every branch works on currentFile, and most do nothing while it is null.
        if (v == null) return
        when (v.id) {
            R.id.btn_share -> {
                currentFile?.let { file ->
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = file.mimeType
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        putExtra(Intent.EXTRA_STREAM, file.uri)
                    }
                    // A failed chooser launch is only printed.
                    try {
                        startActivity(Intent.createChooser(intent, getString(R.string.menu_share)))
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            R.id.btn_fav -> {
                // Outside mediaType 6 the action runs only after requestUnlock. In mediaType 6 the
                // file goes straight to restoreMedia(0).
                if (mediaType != 6) {
                    requestUnlock { PreviewAction(this, 3)() }
                    return
                }
                val file = currentFile
                if (file != null) {
                    fileActionViewModel.restoreMedia(0, listOf(file))
                }
            }
            R.id.btn_edit -> {
                val file = currentFile
                // Videos open VideoCropActivity with the current file. Images log an event and
                // show the edit menu.
                if (file != null && file.isVideo) {
                    val intent = Intent(this, VideoCropActivity::class.java)
                    intent.putExtra("key_file_entry", currentFile)
                    startActivity(intent)
                    return
                }
                AnalyticsLogger.getInstance().logEvent("edit_image", null)
                val titles = resources.getStringArray(R.array.preview_edit_menu).toMutableList()
                val menuItems = titles.mapIndexedTo(ArrayList()) { _, title ->
                    if (title == getString(R.string.advance_edit)) {
                        val mmkv = MmkvStore.sharedPool.store().mmkv
                        // showRedDot takes the value returned for key_advance_edit_new, or false
                        // when mmkv is null.
                        val showNew = mmkv?.a("key_advance_edit_new") ?: false
                        MenuItemData(title = title, showRedDot = showNew)
                    } else {
                        MenuItemData(title = title)
                    }
                }
                // Integer division: a 101 px wide button gives -50.
                val xOffset = -v.width / 2
                // -18 dp in px, rounded. At density 3.0, -54.
                val yOffset = (Resources.getSystem().displayMetrics.density * -18).roundToInt()
                PopupMenuWindow(this, v, menuItems, PreviewMenuClickHandler(this, 0), xOffset, yOffset, 17).show()
            }
            R.id.btn_more -> {
                val bottomBar = bottomBar
                if (bottomBar != null) {
                    val moreButton = bottomBar.albumView
                    // Videos get the crop menu. Images get the edit menu, trimmed according to the
                    // branches below.
                    val uiChoices = if (currentFile?.isVideo == true) {
                        resources.getStringArray(R.array.video_crop_menu).toMutableList()
                    } else {
                        val list = resources.getStringArray(R.array.image_edit_menu).toMutableList()
                        if (mediaType == 6) {
                            list.remove(getString(R.string.picture_collages))
                            list.remove(getString(R.string.edit_styles))
                        } else if (currentFile?.isFavorite == true) {
                            list[5] = getString(R.string.cdd_remove_from_favorites)
                        } else if (currentFile?.isGif == true) {
                            list.remove(getString(R.string.edit_wallpaper))
                        }
                        list
                    }
                    val menuItems = uiChoices.map { MenuItemData(title = it) }.toMutableList()
                    // -12 dp in px. At density 3.0, -36.
                    val xOffset = (Resources.getSystem().displayMetrics.density * -12).roundToInt()
                    val yOffset = (Resources.getSystem().displayMetrics.density * -12).roundToInt()
                    PopupMenuWindow(this, moreButton, menuItems, PreviewMenuClickHandler(this, 1), xOffset, yOffset).show()
                }
            }
            R.id.btn_delete -> {
                // mediaType 6 shows a MessageDialogFragment with title and message in its
                // arguments. Other types show the confirm dialog, whose answer comes back through
                // onDeleteConfirmed.
                if (mediaType == 6) {
                    val title = getString(R.string.edit_collage, 1)
                    val message = getString(R.string.delete_forever_message)
                    val dialog = MessageDialogFragment()
                    val args = Bundle()
                    args.putString("title", title)
                    args.putString("message", message)
                    dialog.arguments = args
                    dialog.show(supportFragmentManager, "")
                    return
                }
                val title = getString(R.string.edit_collage, 1)
                val message = getString(R.string.drag_to_rearrange)
                ConfirmDeleteDialogFragment.newInstance(title, message).show(supportFragmentManager, "")
            }
            R.id.option_restore -> {
                if (mediaType != 7) {
                    // performAction(0, false) becomes a trash request with false on API 30 and
                    // later, which restores from trash. Below API 30 it stores step 0, which
                    // restores with restoreMedia(1) when mediaType is 3.
                    performAction(0, false)
                    return
                }
                // mediaType 7 sends the file to compressFiles instead.
                currentFile?.let { fileActionViewModel.compressFiles(listOf(it)) }
            }
            R.id.option_delete -> {
                // The confirm label depends on whether mediaType is 3. The dialog type is 2 for
                // mediaType 7 and 3 otherwise.
                val confirmText = getString(if (mediaType == 3) R.string.secondary_button_text else R.string.header_message)
                val title = getString(R.string.edit_collage, 1)
                val message = getString(R.string.description_hide)
                val type = if (mediaType == 7) 2 else 3
                ConfirmDeleteDialogFragment.newInstance(title, message, type, deleteText = confirmText).show(supportFragmentManager, "")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending hide-controls run and unregisters the page callback registered in
        // bindListeners.
        binding.rootLayout.removeCallbacks(hideControlsRunnable)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Rebuilds the caption from whatever currentFile holds at this point. With no file, the
        // caption is hidden and its text is empty.
        val file = currentFile
        val isVideo = file?.isVideo == true
        val duration = file?.durationString ?: ""
        updateCaption(duration, isVideo)
    }

    override fun onStart() {
        super.onStart()
        // A player is built only when none exists, which after onStop is always the case.
        if (player == null) {
            // CLOSEST_SYNC makes seeks land on the nearest sync frame, which is faster than an
            // exact seek.
            val newPlayer = ExoPlayer.Builder(this).setSeekParameters(SeekParameters.CLOSEST_SYNC).build()
            newPlayer.addListener(playerListener)
            // Volume is 1 or 0 depending on the sound checkbox, so a muted choice survives
            // rebuilding the player.
            newPlayer.volume = if (binding.soundCheckBox.isChecked) 1f else 0f
            val item = mediaItem
            // The player is attached and prepared only while a page still has a mediaItem. It is
            // then sought to the position saved in onStop.
            if (item != null) {
                playerViews?.playerView?.player = newPlayer
                newPlayer.addMediaItem(item)
                newPlayer.seekTo(playbackPosition)
                newPlayer.prepare()
                // Playback starts only when the play checkbox was left checked.
                if (binding.playCheckBox.isChecked) {
                    newPlayer.play()
                    playerViews?.playButton?.visibility = View.GONE
                }
            }
            player = newPlayer
        }
    }

    override fun onStop() {
        super.onStop()
        // The position is kept for onStart, and the listener is removed before the player is
        // released and dropped.
        playbackPosition = player?.currentPosition ?: 0L
        player?.removeListener(playerListener)
        player?.release()
        player = null
        // The keep-screen-on flag is cleared, since playback stops along with the player.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun performAction(action: Int, value: Boolean) {
        when (action) {
            // Action 0 moves the file to or from the trash, action 1 exports with the given value,
            // action 2 exports with true, and action 3 deletes permanently.
            0 -> {
                val file = currentFile
                if (file != null) {
                    val uri = file.uri
                    if (uri != null) {
                        if (Build.VERSION.SDK_INT >= 30) {
                            // createTrashRequest with true moves the URI to the trash, and with
                            // false restores it. Both results go to deleteRequestLauncher.
                            val request = MediaStore.createTrashRequest(contentResolver, listOf(uri), value)
                            deleteRequestLauncher.launch(IntentSenderRequest.Builder(request).build())
                            return
                        }
                        // Below API 30 the step is stored as 0 and run again after the permission
                        // grant.
                        pendingAction4 = 0
                        requestWritePermission()
                    }
                }
            }
            1 -> currentFile?.let { fileActionViewModel.exportFiles(listOf(it), value) }
            2 -> currentFile?.let { fileActionViewModel.exportFiles(listOf(it), true) }
            3 -> {
                // Below API 30, action 3 stores step 2, which onPendingActionGranted passes to
                // moveFiles. From API 30 it launches a permanent MediaStore delete request.
                if (Build.VERSION.SDK_INT < 30) {
                    pendingAction4 = 2
                    requestWritePermission()
                    return
                }
                currentFile?.let { deleteRequestLauncher.launch(IntentSenderRequest.Builder(MediaStore.createDeleteRequest(contentResolver, listOf(it.uri))).build()) }
            }
        }
    }
}
