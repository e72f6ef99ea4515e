/*
 * Drives the image matrix of an EditMenuView from a ValueAnimator's Float value, then invalidates
 * the view on each frame. Mode 0 rotates, mode 1 scales vertically and any other mode scales
 * horizontally.
 */
package app.editor.views

import android.animation.ValueAnimator
import com.brivinor.photoeditor.view.EditMenuView

/**
 * 动画监听
 */
class MenuAnimationListener(
    private val menuView: EditMenuView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {

            0 -> {
                // 旋转动画
                val value = animation.animatedValue as Float
                menuView.apply {
                    // Starting each frame from tempMatrix keeps the rotation absolute, so value 90
                    // turns the saved matrix 90 degrees about the view centre instead of adding to
                    // the last frame.
                    imageMatrix.set(tempMatrix)
                    imageMatrix.postRotate(value, width / 2f, height / 2f)
                    invalidate()
                }
            }

            1 -> {
                // 垂直翻转
                val height = animation.animatedValue as Float
                menuView.apply {
                    // Reset first so the scale is not compounded across frames; value -1 mirrors
                    // about the padding line, and the translate then offsets by padding.
                    imageMatrix.reset()
                    imageMatrix.postScale(1f, height, padding, padding)
                    imageMatrix.postTranslate(padding, padding)
                    invalidate()
                }
            }

            else -> {
                // 水平翻转
                val width = animation.animatedValue as Float
                menuView.apply {
                    imageMatrix.reset()
                    imageMatrix.postScale(width, 1f, padding, padding)
                    imageMatrix.postTranslate(padding, padding)
                    invalidate()
                }
            }

        }
    }
}
