/*
 * Animator listener that, on each frame, moves the editor's clip rect from a starting rectangle by
 * per-edge distances scaled by the animated Float. It then has every child layer recompute its
 * layout for that frame, refreshes any selected layer, and requests layout.
 */
package app.editor.render

import android.animation.ValueAnimator
import android.graphics.RectF
import androidx.core.view.children
import com.brivinor.photoeditor.view.editor.ImageEditorView

/**
 * 调整画布尺寸的变化
 */
class ClipRectAnimationListener(
    private val view: ImageEditorView,
    private val clipRect: RectF,
    private val clipStagingLeftDistance: Float,
    private val clipStagingTopDistance: Float,
    private val clipStagingRightDistance: Float,
    private val clipStagingBottomDistance: Float,
    private val widthRatio: Float,
    private val heightRatio: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val new = animation.animatedValue as Float
        // Edges move linearly: at a value of 0.5, a left distance of -40 moves the left edge by
        // -20.
        view.clipRect.set(
            clipRect.left + clipStagingLeftDistance * new,
            clipRect.top + clipStagingTopDistance * new,
            clipRect.right + clipStagingRightDistance * new,
            clipRect.bottom + clipStagingBottomDistance * new
        )

        // 各个图层放大缩小
        view.children.forEach { view ->
            (view as LayerView).applyAnimationFrame(this@ClipRectAnimationListener.view.clipRect, widthRatio, heightRatio, new)
        }

        // Every child must be a LayerView, or the cast above throws ClassCastException.
        view.selectedLayer?.let { selectLayer ->
            this@ClipRectAnimationListener.view.refreshLayer(selectLayer)
        }
        // Schedules a layout pass after the clip rect and layer ratios change.
        view.requestLayout()
    }

}
