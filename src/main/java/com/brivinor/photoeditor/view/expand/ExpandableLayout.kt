package com.brivinor.photoeditor.view.expand

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.editor.views.ViewAnimatorUpdateListener
import kotlin.math.roundToInt

/**
 * A FrameLayout that folds its content away: expansion 0 is collapsed (gone), 1 fully open. Setting
 * isExpanded animates the expansion; each frame goes through setExpansion.
 */
class ExpandableLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var expansion = 0f

    private var animator: ValueAnimator? = null

    var isExpanded: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            animator?.cancel()
            animator = ValueAnimator.ofFloat(expansion, if (value) 1f else 0f).apply {
                duration = 300L
                addUpdateListener(ViewAnimatorUpdateListener(this@ExpandableLayout, 7))
                start()
            }
        }

    fun setExpansion(value: Float) {
        expansion = value
        visibility = if (value == 0f) View.GONE else View.VISIBLE
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the shown part of the content takes space.
        setMeasuredDimension(measuredWidth, (measuredHeight * expansion).roundToInt())
    }
}
