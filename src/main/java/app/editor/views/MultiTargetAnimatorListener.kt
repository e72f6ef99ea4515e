/*
 * Runs start and end actions for one animator on a target whose type depends on mode: 0 is a
 * MosaicSizeView, 1 a PatternLockView, 2 an ImageEditorView, 3 a ScalableGLTextureView, 4 a
 * function and any other value a ViewPager2. Only mode 3 and the ViewPager2 modes act on start,
 * and repeat and cancel do nothing.
 */
package app.editor.views

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2
import com.brivinor.opengllib.ScalableGLTextureView
import com.brivinor.photoeditor.view.MosaicSizeView
import com.brivinor.photoeditor.view.PatternLockView
import com.brivinor.photoeditor.view.editor.ImageEditorView

/**
 * 多目标动画监听
 */
class MultiTargetAnimatorListener(
    private val target: Any,
    private val mode: Int
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // A target of the wrong type for its mode throws ClassCastException when the animation
        // ends.
        when (mode) {

            0 -> {
                (target as MosaicSizeView).changeState(3)
            }

            1 -> {
                (target as PatternLockView).apply {
                    alphaFactor = 1f
                    invalidate()
                }
            }

            2 -> {
                (target as ImageEditorView).finishAnimation()
            }

            3 -> {
                (target as ScalableGLTextureView).isAnimating = false
            }

            4 -> {
                (target as () -> Unit).invoke()
            }

            else -> {
                // 结束模拟拖拽
                (target as ViewPager2).endFakeDrag()
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        // beginFakeDrag here pairs with endFakeDrag on end, and a cancelled animator still runs
        // its end listeners, so the pager is released either way.
        when (mode) {

            0, 1, 2, 4 -> {}

            3 -> {
                (target as ScalableGLTextureView).isAnimating = true
            }

            else -> {
                // 开始模拟拖拽
                (target as ViewPager2).beginFakeDrag()
            }
        }
    }
}
