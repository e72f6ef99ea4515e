/*
 * Animates the crop rectangle edge by edge from startRect to endRect. When scaleEnabled is set, it
 * also rebuilds userMatrix from startMatrix with a scale taken from startScale and 1 and a
 * translation that grows with the fraction, then recenters the image.
 */
package app.editor.views

import android.animation.ValueAnimator
import android.graphics.RectF
import app.graphics.InterpolationUtils
import app.async.ImageUtils
import com.brivinor.photoeditor.view.CropImageView

class CropRectUpdateListener(
    private val cropView: CropImageView,
    private val startRect: RectF,
    private val endRect: RectF,
    private val scaleEnabled: Boolean,
    private val startScale: Float,
    private val translateX: Float,
    private val translateY: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val fraction = animator.animatedValue as Float
        val view = cropView
        // cropRect is modified in place, so the view sees the new edges with no reassignment.
        val targetRect = view.cropRect

        targetRect.set(
            ImageUtils.lerp(startRect.left, endRect.left, fraction),
            ImageUtils.lerp(startRect.top, endRect.top, fraction),
            ImageUtils.lerp(startRect.right, endRect.right, fraction),
            ImageUtils.lerp(startRect.bottom, endRect.bottom, fraction)
        )

        // With scaling turned off, userMatrix keeps whatever it already holds and only the rect
        // moves.
        if (scaleEnabled) {
            val scale = InterpolationUtils.interpolate(startScale, 1f, fraction, 1f)
            // The translation grows linearly: translateX 40 at fraction 0.5 gives 20.
            val translateX = this.translateX * fraction
            val translateY = this.translateY * fraction
            val matrix = view.userMatrix

            matrix.set(view.startMatrix)
            // The scale pivots on the centre of the rect that was just set, so it has to come
            // after targetRect.set.
            matrix.postScale(scale, scale, targetRect.centerX(), targetRect.centerY())
            matrix.postTranslate(translateX, translateY)
        }

        view.recenterImage(true)
    }
}
