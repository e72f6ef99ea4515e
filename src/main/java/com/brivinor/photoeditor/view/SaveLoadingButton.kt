package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import kotlin.math.min

/**
 * A text button of the export sheet that shows its work: state 0 shows the label, 2 a turning
 * progress arc in place of the label, 1 a check mark (done).
 */
class SaveLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var strokeWidth: Float = resources.displayMetrics.density * 2f
    var color: Int = MaterialColors.getColor(this, MaterialR.attr.colorPrimary, Color.BLUE)

    /** 0 idle, 1 done, 2 loading. */
    var saveState: Int = STATE_IDLE
        private set

    /** The arc's turn, 0..1, while loading. */
    var progress: Float = 0f

    private val ringRect = RectF()
    private val checkPath = Path()
    private var animator: ValueAnimator? = null
    private var labelColor = currentTextColor
    private val strokePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = this@SaveLoadingButton.strokeWidth
            color = this@SaveLoadingButton.color
        }
    }

    fun setSaveState(state: Int) {
        if (state == saveState) return
        if (saveState == STATE_IDLE) labelColor = currentTextColor
        saveState = state
        isEnabled = state == STATE_IDLE
        // The label stays for the width; it is only hidden while the arc or the check shows.
        setTextColor(if (state == STATE_IDLE) labelColor else Color.TRANSPARENT)
        updateButtonState()
    }

    /** Sizes the arc and the check to the view and runs the arc while loading. */
    fun updateButtonState() {
        val size = min(width, height) * 0.5f
        ringRect.set(
            (width - size) / 2f, (height - size) / 2f,
            (width + size) / 2f, (height + size) / 2f
        )
        checkPath.reset()
        checkPath.moveTo(ringRect.left, ringRect.centerY())
        checkPath.lineTo(ringRect.left + size * 0.4f, ringRect.bottom - size * 0.1f)
        checkPath.lineTo(ringRect.right, ringRect.top + size * 0.1f)
        if (saveState == STATE_LOADING) {
            if (animator?.isRunning != true) {
                val a = ValueAnimator.ofFloat(0f, 1f)
                a.duration = 1000L
                a.repeatCount = ValueAnimator.INFINITE
                a.interpolator = LinearInterpolator()
                a.addUpdateListener { applyAnimatedValue(this, it) }
                animator = a
                a.start()
            }
        } else {
            animator?.cancel()
            animator = null
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateButtonState()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (saveState) {
            STATE_LOADING -> canvas.drawArc(ringRect, progress * 360f - 90f, 270f, false, strokePaint)
            STATE_DONE -> canvas.drawPath(checkPath, strokePaint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    companion object {
        /** Read by the paint factory before it builds a paint. */
        const val DEFAULT_VALUE: Int = 0

        const val STATE_IDLE = 0
        const val STATE_DONE = 1
        const val STATE_LOADING = 2

        @JvmStatic
        fun applyAnimatedValue(button: SaveLoadingButton, animator: ValueAnimator) {
            button.progress = animator.animatedValue as Float
            button.invalidate()
        }
    }
}
