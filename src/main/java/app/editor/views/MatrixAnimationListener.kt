/*
 * Eases an image's matrix back toward its base state. Each frame restores the base matrix, scales
 * by a value that InterpolationUtils computes from startScale and 1, and applies a translation
 * that grows with the fraction. Mode 0 works on a crop view's userMatrix and scales about the crop
 * rect centre. Any other mode works on a TouchImageView's suppMatrix, scales about its drawable
 * rect centre, and then calls applyMatrix.
 */
package app.editor.views

import android.animation.ValueAnimator
import android.view.View
import app.graphics.InterpolationUtils
import com.brivinor.photoeditor.view.CropImageView

class MatrixAnimationListener(
    private val startScale: Float,
    private val translateX: Float,
    private val translateY: Float,
    private val view: View,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                // The animator must produce Float values, and view must match the mode, or the
                // cast throws.
                val fraction = animator.animatedValue as Float
                val scale = InterpolationUtils.interpolate(startScale, 1f, fraction, 1f)
                val cropView = view as CropImageView
                val matrix = cropView.userMatrix

                matrix.set(cropView.startMatrix)

                val targetRect = cropView.cropRect
                matrix.postScale(scale, scale, targetRect.centerX(), targetRect.centerY())
                // The shift grows linearly: translateX 60 at fraction 0.25 moves 15.
                matrix.postTranslate(translateX * fraction, translateY * fraction)
                cropView.recenterImage(true)
            }
            else -> {
                val fraction = animator.animatedValue as Float
                val scale = InterpolationUtils.interpolate(startScale, 1f, fraction, 1f)
                val touchView = view as TouchImageView

                // Starting from baseMatrix on every frame keeps the scales and shifts from adding
                // up between frames.
                touchView.suppMatrix.set(touchView.baseMatrix)

                val matrix = touchView.suppMatrix
                val targetRect = touchView.drawableRect
                matrix.postScale(scale, scale, targetRect.centerX(), targetRect.centerY())
                matrix.postTranslate(translateX * fraction, translateY * fraction)
                TouchImageView.applyMatrix(touchView)
            }
        }
    }
}
