/*
 * Runs the crop screen. Construction puts the bitmap into the crop view once the root has a layout
 * and routes all control clicks to one onClick, which dispatches on the clicked view's id. The
 * branches hide the panel, open a toolbar popup, flip, restore the source bitmap, rotate a quarter
 * turn with an animated rescale, or start a bitmap load on the IO dispatcher inside the panel's
 * scope.
 */
package app.editor

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.brivinor.photoeditor.view.CropImageView.Companion.isVerticalAngle
import app.model2.BitmapCache
import databinding.CropPanelBinding
import app.editor.views.BaseCustomLayout
import app.editor.views.CropRectAnimListener
import app.editor.views.CropRotateScaleListener
import layout.OnCropListener
import app.editor.views.ToolbarPopup
import app.albums.FlowWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flow

class CropPanel(
    val activity: AppCompatActivity,
    rootView: ViewGroup,
    val imageBitmap: Bitmap,
    @JvmField val callback3: Function1<Any?, Any?>,
    block: Function0<Any?>,
    val flag: Boolean,
    val originalBitmap: Bitmap?,
) : BaseCustomLayout<CropPanelBinding>(
    activity.lifecycle,
    CropBindingInflater,
    rootView,
    block,
), View.OnClickListener, OnCropListener {

    init {
        val root = binding.root
        // The bitmap is set at once only when the root has finished a layout and none is pending.
        // In any other case a layout-change listener is registered instead, and no bitmap is set
        // here.
        if (root.isLaidOut && !root.isLayoutRequested) {
            binding.cropImageView.setImageBitmap(imageBitmap)
        } else {
            root.addOnLayoutChangeListener(LayoutChangeHandler(this, 1))
        }
        fadeIn()
        binding.closeButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)
        binding.ratioButton.setOnClickListener(this)
        binding.rotateItem.setOnClickListener(this)
        binding.flipHorizontalItem.setOnClickListener(this)
        binding.flipVerticalItem.setOnClickListener(this)
        binding.cropImageView.setOnCropListener(this)
    }

    override fun onClick(view: View?) {
        // A null view yields a null id, which matches no branch, so the click is ignored.
        when (view?.id) {
            2131361955 -> hide()
            2131362029 -> {
                val mode = binding.cropImageView.getCropMode()
                val toolbarHost = binding.bottomToolbar
                val sheetActivity = activity
                // The popup receives the crop view's current mode, the bottom toolbar and a
                // MenuAnimator with selector 0; the panel keeps no reference to it.
                ToolbarPopup(sheetActivity, toolbarHost, mode, MenuAnimator(this, 0))
            }
            2131362079 -> {
                val imageEditorModel = BitmapLoadCollector(this)
                // flowOn moves only the upstream work, the BitmapLoadCollector's emissions, onto
                // Dispatchers.IO. Because catch comes after it, failures from that work reach
                // EditErrorHandler, while the FlowWrapper stage runs in the scope's own context.
                // Nothing runs until launchIn.
                val flowObject = flow<BitmapCache?> { imageEditorModel.collect(this) }.flowOn(Dispatchers.IO)
                val tonalMaxAny = flowObject.catch(
                    { EditErrorHandler(0, this@CropPanel).invoke(it) },
                )
                val resultHandlerCoroutine = ResultHandlerCoroutine(this, null)
                val flowWrapper = FlowWrapper(
                    tonalMaxAny,
                    resultHandlerCoroutine,
                    6,
                )
                flowWrapper.launchIn(scope)
            }
            2131362224 ->
                binding.cropImageView.animateFlip(true) { MenuAnimator(this, 2).invoke(it) }
            2131362228 ->
                binding.cropImageView.animateFlip(false) { MenuAnimator(this, 3).invoke(it) }
            2131362601 -> {
                val cropImageView = binding.cropImageView

                // Without a source bitmap the image is left as it is, but the rotate and flip
                // items are reset either way.
                cropImageView.sourceBitmap?.let { cropImageView.setImageBitmap(it) }

                binding.rotateItem.reset()
                binding.flipHorizontalItem.reset()
                binding.flipVerticalItem.reset()
            }
            2131362615 -> {
                val cropImageView = binding.cropImageView
                val rotateAnimator = MenuAnimator(this, 1)

                if (cropImageView.isBusy == false) {
                    val currentRect = cropImageView.cropRect
                    // The pivot is read from the crop rect before the angle changes; postRotate
                    // and the update listener both use this same centre.
                    val centerX = currentRect.centerX()
                    val centerY = currentRect.centerY()

                    // The angle must change before computeFrameRect so the frame is computed for
                    // the new orientation. Each tap subtracts another 90 degrees.
                    cropImageView.rotationAngle += -90f

                    val rotatedRect = cropImageView.computeFrameRect(currentRect)

                    val sourceRect = RectF()
                    cropImageView.getDrawMatrix().mapRect(sourceRect, currentRect)

                    val targetRect = RectF()
                    val rotationMatrix = cropImageView.rotateMatrix
                    rotationMatrix.set(cropImageView.getDrawMatrix())
                    rotationMatrix.postRotate(-90f, centerX, centerY)
                    rotationMatrix.mapRect(targetRect, rotatedRect)

                    // Compares the rotated frame with the current crop rect in drawn coordinates,
                    // by height when the new angle is vertical and by width otherwise. For
                    // example, 400 drawn and 600 target give 1.5.
                    val scaleFactor = if (cropImageView.rotationAngle.isVerticalAngle()) {
                        targetRect.height() / sourceRect.height()
                    } else {
                        targetRect.width() / sourceRect.width()
                    }

                    // The starting rect and user matrix are copied into the view before the
                    // animator starts; rotateMatrix is overwritten on every rotation.
                    cropImageView.viewRect.set(currentRect)
                    cropImageView.startMatrix.set(cropImageView.userMatrix)

                    val animator = ValueAnimator.ofFloat(0f, -90f)
                    animator.duration = 200L
                    animator.interpolator = AccelerateDecelerateInterpolator()

                    animator.addUpdateListener(
                        CropRotateScaleListener(cropImageView, rotatedRect, centerX, centerY, scaleFactor),
                    )

                    // The end listener receives the rotated frame and the MenuAnimator with
                    // selector 1.
                    animator.addListener(
                        CropRectAnimListener(cropImageView, rotateAnimator, rotatedRect),
                    )

                    animator.start()
                    cropImageView.currentAnimator = animator
                }
            }
        }
    }
}
