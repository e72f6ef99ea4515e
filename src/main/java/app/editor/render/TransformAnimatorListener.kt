/*
 * Animator update listener that moves or scales a view on each frame from the animator's Float
 * value. The constructor chosen sets the mode: the one taking a LayerView last selects scaling
 * (0), the one taking a View first selects translation (1). Both keep the same base and delta
 * values.
 */
package app.editor.render

import android.animation.ValueAnimator
import android.view.View

class TransformAnimatorListener : ValueAnimator.AnimatorUpdateListener {
    val baseY: Float
    val baseX: Float
    val deltaY: Float
    val deltaX: Float
    val target: View
    val mode: Int

    constructor(
        baseX: Float,
        deltaX: Float,
        baseY: Float,
        deltaY: Float,
        target: LayerView,
    ) {
        val it = 0

        mode = it
        this.baseX = baseX
        this.deltaX = deltaX
        this.baseY = baseY
        this.deltaY = deltaY
        this.target = target
    }

    constructor(
        target: View,
        baseX: Float,
        deltaX: Float,
        baseY: Float,
        deltaY: Float,
    ) {
        val it = 1

        mode = it
        this.target = target
        this.baseX = baseX
        this.deltaX = deltaX
        this.baseY = baseY
        this.deltaY = deltaY
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Mode 1 sets translation to value * delta + base, so value 0 gives base and value 1 gives
        // base + delta. The animator must produce Float values, or the cast throws.
        when (mode) { 0 ->
            Unit
            else -> {
                val v = target as View
                val it = animator.animatedValue as Float
                val translationT = it * deltaX + baseX
                val translationY2 = it * deltaY + baseY
                target.translationX = translationT
                target.translationY = translationY2
            }
        }
        if (mode != 0)
            return
        val it = animator.animatedValue as Float
        val v = target as LayerView
        // Mode 0 divides a pixel size that shrinks as the value grows by the view's size. For
        // example, baseX 200, deltaX 100, value 0.5 and width 300 give (200 - 50) / 300 = 0.5.
        val scaleX = (baseX - it * deltaX) / v.width
        val scaleY = (baseY - it * deltaY) / v.height
        v.scaleX = scaleX
        v.scaleY = scaleY
    }
}
