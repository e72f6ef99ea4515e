/*
 * Rotates and scales the crop image while moving the crop rect from the view's viewRect to
 * targetRect. Two different inputs drive it: the animated value is the rotation angle, and
 * animatedFraction (0 to 1 over the run) drives the rect and the scale. userMatrix is rebuilt from
 * startMatrix on each frame.
 */
package app.editor.views

import android.animation.ValueAnimator
import android.graphics.RectF
import app.async.ImageUtils
import com.brivinor.photoeditor.view.CropImageView

class CropRotateScaleListener(
    private val cropView: CropImageView,
    private val targetRect: RectF,
    private val pivotX: Float,
    private val pivotY: Float,
    private val targetScale: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val fraction = animator.animatedValue as Float
        val view = cropView
        val currentRect = view.cropRect
        val viewRect = view.viewRect

        // The rect uses animatedFraction rather than the animated value, so it reaches targetRect
        // exactly when the animation ends, whatever range the angle covers.
        currentRect.set(
            ImageUtils.lerp(viewRect.left, targetRect.left, animator.animatedFraction),
            ImageUtils.lerp(viewRect.top, targetRect.top, animator.animatedFraction),
            ImageUtils.lerp(viewRect.right, targetRect.right, animator.animatedFraction),
            ImageUtils.lerp(viewRect.bottom, targetRect.bottom, animator.animatedFraction)
        )

        val matrix = view.userMatrix
        matrix.set(view.startMatrix)
        // postRotate takes degrees, so the animator's values are read as an angle about the pivot.
        matrix.postRotate(fraction, pivotX, pivotY)
        
        // The scale runs from 1 at the start to targetScale at the end. With targetScale 1.5, a
        // fraction of 0.5 gives 0.5 * 0.5 + 1 = 1.25.
        val scale = animator.animatedFraction * (targetScale - 1f) + 1f
        matrix.postScale(scale, scale, pivotX, pivotY)
        
        view.recenterImage(false)
    }
}
