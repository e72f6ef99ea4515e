/*
 * Animates a mirror flip in the crop view. Each frame rebuilds userMatrix from startMatrix, scales
 * a single axis by the animated value about the pivot, and then recenters the image.
 */
package app.editor.views

import android.animation.ValueAnimator
import com.brivinor.photoeditor.view.CropImageView

class CropFlipListener(
    private val cropView: CropImageView,
    private val flipHorizontal: Boolean,
    private val pivotX: Float,
    private val pivotY: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Float values. A value of -1 mirrors the image and 0 collapses
        // it on the flipped axis.
        val fraction = animator.animatedValue as Float
        val view = cropView
        val matrix = view.userMatrix
        
        // Starting again from startMatrix on every frame stops the scales from compounding across
        // frames.
        matrix.set(view.startMatrix)
        matrix.postScale(
            if (flipHorizontal) fraction else 1f,
            if (flipHorizontal) 1f else fraction,
            pivotX,
            pivotY
        )
        view.recenterImage(false)
    }
}
