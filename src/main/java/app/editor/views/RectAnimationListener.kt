package app.editor.views

import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.View
import app.graphics.InterpolationUtils
import com.brivinor.photoeditor.view.CropImageView
import com.brivinor.photoeditor.view.GifView

/**
 * Mode 0 drives a CropImageView and any other mode a GifView; the view passed in must match, or
 * the cast throws.
 */
class RectAnimationListener(
    private val view: View,
    private val startRect: RectF,
    private val endRect: RectF,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val fraction = animator.animatedValue as Float
                val cropView = view as CropImageView
                val targetRect = cropView.cropRect

                // The end values are the rect's own fields. All four arguments are read before set
                // runs, so each frame uses the previous frame's values.
                targetRect.set(
                    InterpolationUtils.interpolate(startRect.left, targetRect.left, fraction, targetRect.left),
                    InterpolationUtils.interpolate(startRect.top, targetRect.top, fraction, targetRect.top),
                    InterpolationUtils.interpolate(startRect.right, targetRect.right, fraction, targetRect.right),
                    InterpolationUtils.interpolate(startRect.bottom, targetRect.bottom, fraction, targetRect.bottom)
                )

                val matrix = cropView.userMatrix
                matrix.set(cropView.startMatrix)

                // The larger ratio wins: a 200x100 rect against a 100x100 endRect gives max(2, 1)
                // = 2.
                val scale = maxOf(targetRect.width() / endRect.width(), targetRect.height() / endRect.height())
                val translateX = targetRect.centerX() - endRect.centerX()
                val translateY = targetRect.centerY() - endRect.centerY()

                // Scales about endRect's centre, then moves that centre onto the current rect's
                // centre.
                matrix.postScale(scale, scale, endRect.centerX(), endRect.centerY())
                matrix.postTranslate(translateX, translateY)
                cropView.recenterImage(true)
            }
            else -> {
                val fraction = animator.animatedValue as Float
                val gifView = view as GifView
                val targetRect = gifView.frameRect

                // Runs the other way from mode 0: from endRect towards startRect.
                targetRect.set(
                    InterpolationUtils.interpolate(endRect.left, startRect.left, fraction, startRect.left),
                    InterpolationUtils.interpolate(endRect.top, startRect.top, fraction, startRect.top),
                    InterpolationUtils.interpolate(endRect.right, startRect.right, fraction, startRect.right),
                    InterpolationUtils.interpolate(endRect.bottom, startRect.bottom, fraction, startRect.bottom)
                )
                // Redraws so the new frameRect shows.
                gifView.invalidate()
            }
        }
    }
}
