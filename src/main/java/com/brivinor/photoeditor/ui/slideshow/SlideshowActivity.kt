/*
 * Builds a slideshow screen from photo URIs passed in the intent. Each URI becomes a SlideItem
 * with a random id, which fills the thumbnail strip and the shared selectedPhotos list. The photos
 * are then decoded and scaled off the main thread, and a list updater applies them. Once the root
 * view has been laid out, the bottom panel is grown by the bottom inset and contentOffset is
 * derived. More photos come from a media picker capped at 12 in total. onStorageGranted shows a
 * loading dialog and starts the export, and onDestroy dismisses that dialog and unregisters the ad
 * callback.
 */
package com.brivinor.photoeditor.ui.slideshow

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import app.editor.views.ClickHandler
import app.adapter.IconMenuAdapter
import ads.rewarded.RewardedInterstitialAdManager
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialogFragment
import app.slideshow.support.BitmapScaler
import app.slideshow.support.ExportResultHandler
import app.slideshow.support.SlideshowListUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.editor.LayoutChangeHandler
import app.editor.callbacks.DialogResultHandler
import app.slide.SlideItem
import app.slideshow.ImageAdapter
import app.slideshow.ui.SlideshowCropStyleSheet
import app.slideshow.ui.SlideshowDurationSheet
import app.slideshow.ui.SlideshowSizeSheet
import app.slideshow.ui.SlideshowTransitionSheet
import app.slideshow.support.HiltSlideshowActivity
import app.slideshow.support.SlideshowBindingInflater
import app.slideshow.support.SlideshowEventHandler
import app.slideshow.support.SlideshowFactory
import java.util.UUID
import kotlin.math.roundToInt

@AndroidEntryPoint
class SlideshowActivity : HiltSlideshowActivity(SlideshowBindingInflater), View.OnClickListener {
    /**
     * Set after the first nonzero top inset, so the toolbar's top padding is applied only once.
     */
    private var insetApplied = false
    var contentOffset = 0

    @JvmField var loadingDialog: LoadingDialogFragment? = null

    var transitionIndex = 1
    /**
     * Passed to the slideshow view in initView, so a change takes effect there only if made before
     * initView runs.
     */
    @JvmField var outputSize = Size(1080, 1080)

    /**
     * Its size sets how many more photos the picker may return before the cap of 12.
     */
    val selectedPhotos = ArrayList<SlideItem>()

    /**
     * Lazy, so the factory runs on first access, which is initView's adapter assignment.
     */
    private val photoAdapter: IconMenuAdapter by lazy { SlideshowFactory(this, 0).invoke() as IconMenuAdapter }
    val thumbnailAdapter: ImageAdapter by lazy { SlideshowFactory(this, 4).invoke() as ImageAdapter }

    /**
     * Registered as a property initializer because AndroidX only allows result launchers to be
     * registered before the activity is started.
     */
    private val mediaPickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SlideshowEventHandler(this),
    )

    /**
     * One instance is kept so that onDestroy removes the same object setupInsets registered.
     */
    private val settingsListener = DialogResultHandler(this, 3)

    @JvmField var slideshowViewModel: SlideshowSizeSheet? = null
    @JvmField var photoSaver: SlideshowDurationSheet? = null
    @JvmField var exportManager: SlideshowCropStyleSheet? = null
    @JvmField var pageIndicator: SlideshowTransitionSheet? = null

    /**
     * Reads measured heights, so it needs a completed layout, which is why initView may defer it
     * to a layout listener. Assigning layoutParams back requests a new layout with the taller
     * height.
     */
    fun adjustLayoutHeights(activity: SlideshowActivity) {
        val targetHeight = activity.binding.bottomLayout.height + activity.insetBottom

        with(activity.binding.bottomLayout) {
            with(layoutParams) {
                height = targetHeight
                activity.binding.bottomLayout.layoutParams = this
            }
        }

        with(activity.binding.bottomLayout) {
            // Bottom padding equal to the inset keeps the panel's content above the area the
            // height was grown by.
            setPadding(paddingLeft, paddingTop, paddingRight, activity.insetBottom)
        }

        val totalHeight = targetHeight + activity.binding.thumbnailLayout.height

        // 80dp converted to pixels
        val extraHeight = (Resources.getSystem().displayMetrics.density * 80).roundToInt()

        // Offset is the bottom layout plus inset, plus the thumbnail strip, plus 80dp. For
        // example, at density 2.75 the 80dp part is 80 × 2.75 = 220 px.
        activity.contentOffset = totalHeight + extraHeight
    }

    /** The rewarded interstitial's result: the export asks for storage first. */
    fun onConfirmed() = requestStoragePermission()

    override fun onStorageGranted() {
        // An export already in progress keeps its dialog; without this check a second dialog and
        // export would start.
        if (loadingDialog != null && loadingDialog!!.isAdded) {
            return
        }
        val message = getString(R.string.msg_app_loading)
        val dialog = LoadingDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("loading_text", message)
        }
        dialog.show(supportFragmentManager, "loading_dialog_tag")
        // Kept so onDestroy can dismiss the dialog.
        loadingDialog = dialog
        binding.slideshowView.startExport(ExportResultHandler(this))
    }

    override fun initView() {
        with(binding.slideshowView) {
            setOutputSize(outputSize.width, outputSize.height)
        }

        binding.menuRecycler.adapter = photoAdapter
        binding.thumbnailRecycler.adapter = thumbnailAdapter

        with(binding.root) {
            // Measured sizes are only current when the view has been laid out and has no pending
            // layout request.
            if (isLaidOut && !isLayoutRequested) {
                adjustLayoutHeights(this@SlideshowActivity)
            } else {
                addOnLayoutChangeListener(LayoutChangeHandler(this@SlideshowActivity, 10))
            }
        }

        // A missing or empty URI list closes the screen, because there is nothing to show.
        val photoPaths = IntentCompat.getParcelableArrayListExtra(intent, "key_photo_uris", Uri::class.java)

        photoPaths?.let { uriList ->
            if (uriList.isEmpty()) {
                supportFinishAfterTransition()
            } else {
                // Each URI gets a fresh UUID string, so the same URI picked twice still yields two
                // distinct items. For example, three URIs give three items.
                val filterOptions = uriList.mapTo(ArrayList<SlideItem>(uriList.size)) { uri ->
                    SlideItem(uri, UUID.randomUUID().toString())
                }
                thumbnailAdapter.setItems(filterOptions)
                selectedPhotos.addAll(filterOptions)
                // The initial load starts at position 0.
                processPhotos(filterOptions, defaultPosition)
            }
        } ?: run {
            supportFinishAfterTransition()
        }
    }

    override fun setupInsets() {
        super.setupInsets()

        binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 28))

        binding.addPhotoBtn.setOnClickListener(this)

        // The listener holds this activity, so it is removed from the singleton manager again in
        // onDestroy.
        with(RewardedInterstitialAdManager.getInstance()) {
            loadWithCallback(settingsListener)
        }

        binding.toolbar.setOnMenuItemClickListener(SlideshowEventHandler(this))
    }

    override fun applyInsets(insets: Insets) {
        // An early zero top inset does not set the flag, so a later real inset can still pad the
        // toolbar.
        if (!insetApplied && insets.top > 0) {
            with(binding.toolbar) {
                setPadding(
                    paddingLeft,
                    insets.top,
                    paddingRight,
                    paddingBottom
                )
            }

            insetApplied = true
        }
    }

    /**
     * currentPosition is handed to the list updater together with the scaled list.
     */
    fun processPhotos(photoPaths: ArrayList<SlideItem>, currentPosition: Int) {
        // flowOn moves only the decode and crop to IO, and catch sees only errors upstream of it.
        // onEach runs in lifecycleScope, so the list updater applies the slides there.
        flow<ArrayList<SlideItem>?> {
            BitmapScaler(photoPaths, this@SlideshowActivity).emitScaled(this)
        }
            .flowOn(Dispatchers.IO)
            .catch { e ->
                e.printStackTrace()
            }
            .onEach(SlideshowListUpdater(currentPosition, this, null) as suspend (ArrayList<SlideItem>?) -> Unit)
            .launchIn(lifecycleScope)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.add_album -> {
                // The picker's limit is the remaining room. For example, with 9 photos selected it
                // may return 3, and with 12 a toast is shown instead.
                if (selectedPhotos.size < 12) {
                    Intent(this, MediaPickActivity::class.java).apply {
                        putExtra("key_media_type", 1)
                        putExtra("key_multi_selection", true)
                        putExtra("key_max_selected_media_size", 12 - selectedPhotos.size)

                        mediaPickLauncher.launch(this)
                    }
                } else {
                    Toast.makeText(this, getString(R.string.msg_images_limit_exceeded, 12), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (loadingDialog != null && loadingDialog!!.isAdded) {
            // dismissAllowingStateLoss is used because the instance state may already be saved
            // when the activity is destroyed.
            loadingDialog?.dismissAllowingStateLoss()
        }

        loadingDialog = null

        with(RewardedInterstitialAdManager.getInstance()) {
            removeCallback(settingsListener)
        }
    }

    companion object {
        /**
         * The position used for the first load in initView.
         */
        const val defaultPosition = 0
    }
}
