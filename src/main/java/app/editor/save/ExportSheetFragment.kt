/*
 * A bottom sheet that previews an editor snapshot and lets the user save, share or rename the
 * exported image. setupViews reads the snapshot from the arguments and sizes the preview between
 * the header and the action bar. It then shows the children; if layout has not finished yet,
 * LayoutChangeHandler does this later. Saving and sharing run cold flows on the IO dispatcher,
 * collected in lifecycleScope, so nothing starts until launchIn. onSaveViewReady combines
 * isViewReady, isAnimationDone and pendingSave. It either runs a deferred animated save or updates
 * the save view.
 */
package app.editor.save

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import app.albums.FlowWrapper
import app.async.MediaUtils
import app.binding.BottomSheetImageEditorSaveBinding
import app.editor.AttachListener
import app.editor.EditErrorHandler
import app.editor.LazyProvider
import app.editor.callbacks.LayoutChangeHandler
import app.main.BaseBottomSheetFragment
import app.parcel.ImageEditorSnapshot
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivinor.photoeditor.R
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.logging.Logger
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ExportSheetFragment :
    BaseBottomSheetFragment<BottomSheetImageEditorSaveBinding>(BottomSheetImageEditorSaveBinding::inflate),
    View.OnClickListener {

    /**
     * Checked only in onSaveViewReady. When this is true and both ready flags are set,
     * saveImage(true) runs in place of the save view's state update.
     */
    var pendingSave: Boolean = false
    var isViewReady: Boolean = false
    var isAnimationDone: Boolean = false

    var newFileName: String? = null
    var originalFileName: String? = null
    /**
     * Passed unchanged to MediaUtils.shareImage when a saved Uri is shared.
     */
    var shareFormat = 1
    var withExtension = true

    var snapshot: ImageEditorSnapshot? = null

    /**
     * When non-null, the share button shares this Uri directly and skips writing the image again.
     */
    var savedUri: Uri? = null


    /**
     * onStart hides the save view before the write on IO begins. A failure sets the action layout
     * to save state 1 and logs the error; the catch ends the flow, so onImageSaved is skipped. On
     * success, each emitted Uri goes to onImageSaved with the same animation flag.
     */
    fun saveImage(isSaveAnimOn: Boolean) {
        flow<Uri> { saveToGallery(this@ExportSheetFragment) }
            .flowOn(Dispatchers.IO)
            .onStart { hideSaveView(this@ExportSheetFragment, isSaveAnimOn) }
            .catch { error ->
                binding!!.actionLayout.setSaveState(1)
                Logger.log("Error while saving image: $error")
            }
            .onEach { uri -> onImageSaved(uri, this@ExportSheetFragment, isSaveAnimOn) }
            .launchIn(lifecycleScope)
    }


    /**
     * Without a snapshot argument the sheet dismisses itself. Even then, the listener wiring at
     * the end still runs against the live binding.
     */
    override fun setupViews() {
        // 先隐藏子视图，待预览尺寸确定后再显示
        val root = binding!!.rootView
        for (i in 0 until root.childCount) {
            root.getChildAt(i).visibility = View.INVISIBLE
        }
        val arguments = arguments
        this.snapshot =
            if (arguments != null) BundleCompat.getParcelable(
                arguments,
                "image_editor_snapshot",
                ImageEditorSnapshot::class.java
            ) else null
        // Both names start out equal. The rename dialog receives them, and the overwrite switch
        // later compares them.
        originalFileName = MediaUtils.createExportFileName()
        newFileName = originalFileName
        val imageEditorSnapshot = this.snapshot
        if (imageEditorSnapshot != null) {

            val rootView = binding!!.rootView
            val canvasSize = imageEditorSnapshot.canvasSize

            // Sizing happens right away only after a finished layout with no pending request.
            // Before that, the header and action bar heights read as 0. Otherwise
            // LayoutChangeHandler gets the canvas size and snapshot to do the same work after
            // layout.
            if (rootView.isLaidOut && rootView.isLayoutRequested().not()) {
                val screenHeight = getScreenHeight()
                val height = screenHeight - binding!!.headerLayout.height
                val height2 = height - binding!!.actionLayout.height

                // 16dp converted with the system density. It is subtracted twice as the top and
                // bottom margins, along with peekHeight.
                val roundToInt = (16f * Resources.getSystem().displayMetrics.density).roundToInt()
                val maxHeight = height2 - (roundToInt * 2) - peekHeight

                val screenWidth = MediaUtils.getScreenWidth() -
                        (16f * Resources.getSystem().displayMetrics.density).roundToInt()

                // 预览高度取可用高度与按画布比例缩放高度中的较小值
                val idealHeight = screenWidth * canvasSize.height / canvasSize.width
                // Worked example: a usable width of 1000 and a 4000x3000 canvas give an ideal
                // height of 1000*3000/4000 = 750. With maxHeight 600 the preview gets 600. Integer
                // division truncates, and the canvas width must be non-zero.
                val previewHeight = minOf(maxHeight * 1, idealHeight)

                val layoutParams = binding!!.previewView.layoutParams
                layoutParams.height = previewHeight
                binding!!.previewView.layoutParams = layoutParams


                val content = binding!!.rootView
                for (i in 0 until content.childCount) {
                    content.getChildAt(i).visibility = View.VISIBLE
                }

                // Children become visible only after the new height is assigned. The snapshot is
                // then drawn with a callback bound to this fragment.
                binding!!.previewView.showSnapshot(imageEditorSnapshot, ExportSheetCallback(this))
            } else {
                rootView.addOnLayoutChangeListener(LayoutChangeHandler(this, canvasSize, imageEditorSnapshot))
            }
            // Stored settings load on both sizing paths, in a coroutine tied to the view
            // lifecycle.
            launchWithViewLifecycle { loadStoredSettings(this, imageEditorSnapshot) }
        } else {
            dismissAllowingStateLoss()
        }


        // All five views share onClick, which dispatches on view id.
        binding!!.actionLayout.setOnClickListener(this)
        binding!!.closeButton.setOnClickListener(this)
        binding!!.shareButton.setOnClickListener(this)
        binding!!.renameButton.setOnClickListener(this)
        binding!!.saveView.setOnClickListener(this)

        binding!!.saveView.setOnSaveDoneAnimationCallback(LazyProvider(this, 21))
        childFragmentManager.addFragmentOnAttachListener(
            AttachListener(
                this,
                4
            )
        )
    }

    override fun onViewReady() {
        launchWithViewLifecycle { load2() }
    }

    /**
     * skipCollapsed makes a downward drag hide the sheet instead of stopping it collapsed. Peek
     * height and the view's own height both equal the screen height, so the sheet opens and stays
     * full height.
     */
    override fun onViewAttached(view: View) {
        BottomSheetBehavior.from(view).apply {
            skipCollapsed = true
            peekHeight = getScreenHeight()
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        val layoutParams = view.layoutParams
        layoutParams.height = getScreenHeight()
        view.layoutParams = layoutParams
    }

    /**
     * Setting alpha to 0 before VISIBLE means the layout never appears at full opacity before the
     * 300 ms fade starts.
     */
    fun fadeInPreview() {
        binding!!.optionsLayout.alpha = 0f
        binding!!.optionsLayout.visibility = View.VISIBLE
        binding!!.optionsLayout.animate()
            .alpha(1f)
            .setDuration(300L)
            .start()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_share -> {
                // With no saved Uri, the image is first written to a file Uri on IO.
                // resetSaveState runs at the start, errors go to EditErrorHandler, and the result
                // is passed to showSavedImage.
                val uri = savedUri
                if (uri != null) {
                    MediaUtils.shareImage(
                        requireContext(),
                        uri,
                        shareFormat,
                    )
                } else {
                    flow<Uri> { saveToFileUri(this@ExportSheetFragment) }
                        .flowOn(Dispatchers.IO)
                        .onStart { resetSaveState(this@ExportSheetFragment) }
                        .catch { error -> EditErrorHandler(2, this@ExportSheetFragment).invoke(error) }
                        .onEach { uri -> showSavedImage(uri, this@ExportSheetFragment) }
                        .launchIn(lifecycleScope)
                }
            }

            // Saves without the animation. The animated path is reached only through
            // onSaveViewReady.
            R.id.tv_save -> saveImage(false)

            // Does nothing without a snapshot. The dialog receives both names and a dimension
            // label such as "1080x1920px", built from the canvas size.
            R.id.iv_rename -> snapshot?.let { snap ->
                val dimension = "${snap.canvasSize.width}x${snap.canvasSize.height}px"
                val dialog = FileRenameDialogFragment()
                val bundle = Bundle()
                bundle.putString("original_file_name", originalFileName)
                bundle.putString("new_file_name", newFileName)
                bundle.putString("image_dimension", dimension)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "")
            }

            R.id.iv_close -> dismiss()
        }
    }

    companion object {
        /**
         * Throws NullPointerException once the view binding has been cleared.
         */
        @JvmStatic
        fun requireSaveBinding(fragment: ExportSheetFragment): BottomSheetImageEditorSaveBinding =
            fragment.binding!!

        // Once both flags are set, runs a pending save or updates the save view
        @JvmStatic
        fun onSaveViewReady(fragment: ExportSheetFragment) {
            // If either flag is still false the call does nothing. It can therefore be called
            // after each flag is set, and only the last call acts.
            if (fragment.isViewReady && fragment.isAnimationDone) {
                if (fragment.pendingSave) {
                    fragment.saveImage(true)
                    return
                }
                fragment.binding!!.saveView.updateState(false, true)
            }
        }
    }

}
