/*
 * Writes a ValueAnimator's Float value into a PatternLockView and redraws it; mode 0 sets
 * lastCellScale and any other mode sets alphaFactor.
 */
package app.editor.views

import android.animation.ValueAnimator
import com.brivinor.photoeditor.view.PatternLockView

/**
 * 动画监听
 */
class PatternLockAnimationListener(
    private val lockView: PatternLockView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {

            0 -> {
                // The animator must emit Float values; any other type throws ClassCastException.
                lockView.lastCellScale = animation.animatedValue as Float
                lockView.invalidate()
            }

            else -> {
                // Alpha动画
                lockView.alphaFactor = animation.animatedValue as Float
                lockView.invalidate()
            }

        }
    }
}
