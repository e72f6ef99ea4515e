/*
 * Animates a rectangle between startRect and endRect, and the two modes run in opposite
 * directions. In mode 0 it moves a crop view's cropRect and makes the image follow: userMatrix is
 * rebuilt from startMatrix, scaled so the image matches the current rect against endRect, and
 * shifted by the offset between the two centres. Any other mode moves a GifView's frameRect and
 * only redraws the view.
 */
package app.editor.views

import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.View
import app.graphics.InterpolationUtils
import com.brivinor.photoeditor.view.CropImageView
import com.brivinor.photoeditor.view.GifView

class RectAnimationListener(
    private val view: View,
    private val startRect: RectF,
    private val endRect: RectF,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                // The animator must produce Float values, and view must be a CropImageView in mode
                // 0 and a GifView otherwise.
                val fraction = animator.animatedValue as Float
                val cropView = view as CropImageView
                val targetRect = cropView.cropRect

                // interpolate(a, b, fraction, b) runs from b to a, so the rect runs linearly from
                // endRect to startRect. All four arguments are read before set runs.
                targetRect.set(
                    InterpolationUtils.interpolate(startRect.left, endRect.left, fraction, endRect.left),
                    InterpolationUtils.interpolate(startRect.top, endRect.top, fraction, endRect.top),
                    InterpolationUtils.interpolate(startRect.right, endRect.right, fraction, endRect.right),
                    InterpolationUtils.interpolate(startRect.bottom, endRect.bottom, fraction, endRect.bottom)
                )

                val matrix = cropView.userMatrix
                matrix.set(cropView.startMatrix)

                // Example: endRect 200x100 and a current rect of 300x120 give ratios 1.5 and 1.2,
                // so scale is 1.5. If the image covered endRect under startMatrix, the larger
                // ratio keeps it covering the current rect on both axes. endRect needs a non-zero
                // width and height, or the ratios become infinite or NaN.
                val scale = maxOf(targetRect.width() / endRect.width(), targetRect.height() / endRect.height())
                // The translation moves endRect's centre onto the current rect's centre. When the
                // rect equals endRect, scale is 1 and the shift is 0, so userMatrix equals
                // startMatrix.
                val translateX = targetRect.centerX() - endRect.centerX()
                val translateY = targetRect.centerY() - endRect.centerY()

                // The scale pivots on endRect's centre, so the translation that follows moves that
                // centre to the current rect's centre.
                matrix.postScale(scale, scale, endRect.centerX(), endRect.centerY())
                matrix.postTranslate(translateX, translateY)
                cropView.recenterImage(true)
            }
            else -> {
                val fraction = animator.animatedValue as Float
                val gifView = view as GifView
                val targetRect = gifView.frameRect

                // Runs the other way from mode 0: from startRect towards endRect.
                targetRect.set(
                    InterpolationUtils.interpolate(endRect.left, startRect.left, fraction, startRect.left),
                    InterpolationUtils.interpolate(endRect.top, startRect.top, fraction, startRect.top),
                    InterpolationUtils.interpolate(endRect.right, startRect.right, fraction, startRect.right),
                    InterpolationUtils.interpolate(endRect.bottom, startRect.bottom, fraction, startRect.bottom)
                )
                // frameRect was changed in place, so invalidate makes the GifView redraw with the
                // new frame bounds.
                gifView.invalidate()
            }
        }
    }
}
