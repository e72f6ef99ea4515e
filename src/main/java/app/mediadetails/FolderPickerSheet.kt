/*
 * A bottom sheet that lets the user pick a target album for moving or copying the file entries
 * passed in its arguments. setupViews reads the arguments and dismisses at once when there are no
 * entries. Otherwise it wires the grid and starts flows that decode up to three preview thumbnails
 * and feed album and bucket data into the shared view model. onViewReady then collects that view
 * model's states back into the adapter through the collector classes. runAction flies the
 * thumbnail stack toward locationOnScreen along a curve before running the given action.
 */
package app.mediadetails

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import android.window.OnBackInvokedDispatcher
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import app.album2.AlbumAdapter
import app.editor.ActionHandler
import app.editor.AttachListener
import app.editor.LambdaDispatcher
import app.album3.ItemListener
import app.albums.SettingsViewModel as AlbumsViewModel
import app.bitmapcache.GridSpacingDecoration
import app.binding.BottomSheetMoveCopyAlbumBinding
import app.editor.views.MultiTargetAnimatorListener
import app.model2.FileEntry
import app.main.BaseBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import com.brivinor.photoeditor.R

/**
 * BottomSheetDialogFragment for selecting folder to move/copy
 */
@AndroidEntryPoint
class FolderPickerSheet : HiltSheetBase<BottomSheetMoveCopyAlbumBinding>(AlbumMoveCopyInflater.FACTORY), ItemListener {

    /**
     * Bucket names from the "disableBuckets" argument, passed to the private-album query only when
     * mediaListType is 6.
     */
    private var disabledBuckets: ArrayList<String>? = null
    /**
     * When non-null, formatItem rejects any name not in this list; null accepts every name.
     */
    @JvmField var allowedBuckets: List<String>? = null
    /**
     * Read from the arguments; 6 selects the private album and bucket sources, and any other value
     * selects the regular ones.
     */
    private var mediaListType: Int = 0
    var fileEntries: ArrayList<FileEntry>? = null
    var isMove: Boolean = true
    /**
     * End point of animateFromSource's flight, as screen x and y; it stays at 0,0 until a caller
     * fills it.
     */
    val locationOnScreen = IntArray(2)
    @JvmField var onAnimationEnd: () -> Unit = {}
    /**
     * Resolves to this sheet, so the view model store, the default extras and the default factory
     * all come from the sheet itself.
     */
    private val viewModelOwner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Scoped to this sheet's store, so the flows started in setupViews and the collectors started
     * in onViewReady share this one instance.
     */
    val viewModel2: AlbumsViewModel by createViewModelLazy(
        AlbumsViewModel::class,
        { viewModelOwner.value.viewModelStore },
        DefaultExtrasLambda(viewModelOwner),
        DefaultFactoryLambda(this, viewModelOwner),
    )
    /**
     * Built once on first use; setupViews installs this instance and AlbumLoadCollector fills the
     * same one.
     */
    val adapter by lazy { AlbumAdapter(LambdaDispatcher(this, 26), ActionHandler(this, 11)) }

    // The names the album click, the new-album task and AlbumLoadAction use for the members above.
    val viewModel: AlbumsViewModel get() = viewModel2
    val mode: Boolean get() = isMove
    val mediaType: Int get() = mediaListType
    val pickerMode: Int get() = mediaListType
    val sourceLocation: IntArray get() = locationOnScreen

    fun isUiReady(): Boolean = isViewAlive()

    fun runAction(action: () -> Unit) = animateFromSource(action)

    override fun setupViews() {
        val arguments = arguments
        disabledBuckets = arguments?.getStringArrayList("disableBuckets")
        // Missing keys or a missing bundle fall back to isMove true and mediaListType 0.
        isMove = arguments?.getBoolean("isMove", true) ?: true
        mediaListType = arguments?.getInt("mediaListType", 0) ?: 0
        fileEntries = arguments?.let { BundleCompat.getParcelableArrayList(it, "fileEntries", FileEntry::class.java) }
        // With no entries there is nothing to move or copy, so the else branch dismisses without
        // building the UI.
        if (!fileEntries.isNullOrEmpty()) {
            binding!!.iconView.setOnClickListener { dismiss() }

            // Once any child DialogFragment starts, closing its dialog runs the child's own
            // onDismiss first and then dismisses this sheet too.
            childFragmentManager.addFragmentOnAttachListener { _, fragment ->
                if (fragment is DialogFragment) fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_START) fragment.dialog?.setOnDismissListener { fragment.onDismiss(it); this@FolderPickerSheet.dismiss() }
                })
            }
            // The new-album name dialog reports its name to this sheet.
            childFragmentManager.addFragmentOnAttachListener(AttachListener(this, 10))

            // The title depends only on isMove; below, a count above 1 takes the plural string,
            // and 0 or 1 the singular one.
            binding!!.titleText.text = getString(if (isMove) R.string.move_1_item_to else R.string.copy_1_item_to)
            val draggedItemsCount = fileEntries?.size ?: 0
            binding!!.actionText.text = if (draggedItemsCount > 1) getString(R.string.items, draggedItemsCount) else getString(R.string.item, draggedItemsCount)

            binding!!.recyclerView.layoutManager = GridLayoutManager(context, 3)
            val itemSpacingDp = 8
            // Converts 8 dp to pixels with rounding, using the system density; at density 2.75
            // this is 8 × 2.75 + 0.5 = 22.5, truncated to 22 px.
            val itemSpacing = (itemSpacingDp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            binding!!.recyclerView.addItemDecoration(GridSpacingDecoration(itemSpacing, true, 0))
            binding!!.recyclerView.adapter = adapter

            // Copied into a local so the null check holds for the var.
            val entries = fileEntries
            if (entries != null) {
                // At most three thumbnails are shown in the stack
                val previewEntries = if (entries.size > 3) entries.take(3) else entries
                // Decoding runs on the IO dispatcher. A failure is printed and ends the flow,
                // leaving the preview empty. Unlike the album flows below, this flow runs in the
                // fragment's lifecycleScope.
                val thumbnailCollector = ThumbnailCollector(previewEntries, this)
                val thumbnailsApplier = ThumbnailsApplier(this)
                flow<List<Bitmap?>> { thumbnailCollector.emitTo(this) }
                    .flowOn(Dispatchers.IO)
                    .catch { throwable -> throwable.printStackTrace() }
                    .onEach { thumbnailsApplier.emit(it) }
                    .launchIn(lifecycleScope)
            }

            // Mode 6 reads private albums, excluding disabledBuckets, and private bucket changes.
            // Other modes read all albums, marked against the source entries, and the regular
            // bucket changes.
            if (mediaListType == 6) {
                val albumsViewModel = viewModel2
                val excludedBuckets = disabledBuckets
                // These flows run in the view lifecycle scope. Their results reach the UI only through the
                // view model state collected in onViewReady.
                albumsViewModel.repository.getPrivateAlbums(excludedBuckets)
                    .flowOn(Dispatchers.IO)
                    .catch { albumsViewModel.onAlbumsError(it) }
                    .onStart { albumsViewModel.onAlbumsLoading() }
                    .onEach { albumsViewModel.onAlbumsLoaded(it) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)

                val bucketsViewModel = viewModel2
                // Here onStart sits before catch, so an exception from onBucketChangesLoading
                // reaches onBucketChangesError. In the album flows, onStart comes after catch and
                // is not covered by it.
                bucketsViewModel.repository.getPrivateBucketChanges()
                    .flowOn(Dispatchers.IO)
                    .onStart { bucketsViewModel.onBucketChangesLoading() }
                    .catch { bucketsViewModel.onBucketChangesError(it) }
                    .onEach { bucketsViewModel.onBucketChanged(it) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            } else {
                // fileEntries is known non-empty at this point, so the album query starts.
                fileEntries?.also { sourceEntries ->
                    val albumsViewModel = viewModel2
                    // markSourceAlbums runs inside map, upstream of flowOn, so it also runs on the
                    // IO dispatcher.
                    albumsViewModel.repository.getAlbums(false)
                        .map { albums -> albumsViewModel.markSourceAlbums(albums, sourceEntries) }
                        .flowOn(Dispatchers.IO)
                        .catch { albumsViewModel.onAlbumsError(it) }
                        .onStart { albumsViewModel.onAlbumsLoading() }
                        .onEach { albumsViewModel.onAlbumsLoaded(it) }
                        .launchIn(viewLifecycleOwner.lifecycleScope)
                }

                val bucketsViewModel = viewModel2
                bucketsViewModel.repository.getBucketChanges()
                    .flowOn(Dispatchers.IO)
                    .onStart { bucketsViewModel.onBucketChangesLoading() }
                    .catch { bucketsViewModel.onBucketChangesError(it) }
                    .onEach { bucketsViewModel.onBucketChanged(it) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            }
        } else {
            // The state-loss variant lets the dismissal go ahead even after the fragment's state
            // has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onViewReady() {
        // Three separate coroutines, one per view model state. Each uses collectLatest, so a new
        // value cancels handling of the previous one.
        launchWithViewLifecycle { AlbumStateCollector(this@FolderPickerSheet).run() }
        launchWithViewLifecycle { BucketStateCollector(this@FolderPickerSheet).run() }
        launchWithViewLifecycle { BucketListStateCollector(this@FolderPickerSheet).run() }
    }

    override fun onViewAttached(view: View) {
        BottomSheetBehavior.from(view).apply {
            // Both the peek height and the view height use getScreenHeight(), so the peeked sheet
            // already spans that full height.
            peekHeight = getScreenHeight()
        }
        view.layoutParams = view.layoutParams.apply { height = getScreenHeight() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // From API 33, back goes through the back-invoked dispatcher and no key listener is
        // installed. Below that, the key listener dismisses when the back key is released and
        // returns true to consume it.
        if (Build.VERSION.SDK_INT >= 33) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                dismiss()
            }
            return dialog
        }
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun formatItem(entryCount: Int, name: String?): String? {
        // A non-null allowedBuckets rejects a name it does not contain by returning null; every
        // accepted name gets the same string, whatever entryCount is.
        if (allowedBuckets != null && !allowedBuckets!!.contains(name)) return null
        return getString(R.string.init_success_)
    }

    override fun onFinished() {}

    override fun onItemUpdated(position: Int, name: String) {
        // A duplicate name is refused with a toast and leaves the title and item 0 untouched.
        if (adapter.buckets.any { it.bucket == name }) {
            Toast.makeText(context, getString(R.string.item_already_exists_in_album), Toast.LENGTH_LONG).show()
            return
        }
        // Only position 0 is redrawn after the title changes; the position argument is not used.
        adapter.title = name
        adapter.notifyItemChanged(0)
        // The animation starts 300 ms later, after item 0 has been rebound with the new name; the
        // entries then go into the new album.
        binding!!.root.postDelayed(SettingsTaskRunnable(0, this, name), 300)
    }

    /**
     * Moves the thumbnail stack along a curve towards [locationOnScreen] while fading it out,
     * then invokes [onEnd].
     */
    fun animateFromSource(onEnd: () -> Unit) {
        val sourceLocation = IntArray(2)
        // getLocationOnScreen fills sourceLocation in place with albumPreview's current screen
        // position.
        val source = binding!!.albumPreview.apply { getLocationOnScreen(sourceLocation) }
        val sourceX = sourceLocation[0]
        val sourceWidth = source.width
        val sourceHeight = source.height

        val startX = sourceX.toFloat() // Where the animation starts (corner, x-axis)
        // The start y sits one preview height above the preview's top edge.
        val startY = sourceLocation[1].toFloat() - sourceHeight // Where the animation starts (corner, y-axis)

        // Centers the preview over the target cell. For example, target x 300, itemSize 200 and
        // width 120 give 300 + 100 − 60 = 340.
        val endX = locationOnScreen[0].toFloat() + (adapter.itemSize / 2) - (sourceWidth / 2) // Where the animation ends (corner, x-axis)
        val endY = locationOnScreen[1].toFloat() // Where the animation ends (corner, y-axis)

        val path = Path().apply {
            moveTo(startX, startY)
            // The control point (endX, startY) makes the path leave horizontally and arrive
            // vertically, so the stack swings sideways first and then drops or rises onto the
            // target.
            quadTo(endX, startY, endX, endY)
        }

        // A single animator drives both X and Y along the path, so the two stay in step.
        val locX = ObjectAnimator.ofFloat(source, View.X, View.Y, path)
        // The stack fades only to 0.4 alpha, not to fully invisible.
        val alpha = ObjectAnimator.ofFloat(
            source,
            View.ALPHA,
            1f,
            0.4f
        )

        val set = AnimatorSet().apply {
            playTogether(locX, alpha)
            interpolator = AccelerateDecelerateInterpolator()
            // Position and fade share the 500 ms duration and the accelerate-decelerate curve, so
            // they finish together.
            duration = 500L
            addListener(MultiTargetAnimatorListener(onEnd, 4))
        }

        set.start()
    }
}
