package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import app.editor.views.EditorSaveLayoutListener
import app.editor.views.SaveViewAnimationListener
import app.editor.views.SaveViewAnimatorListener
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors

/**
 * The export sheet's save button. Saving fills it from the left (fillRect); when the image is
 * saved it fills again (doneRect), shows the done text beside the content and narrows to fit
 * (SaveViewAnimatorListener / SaveViewWidthListener), then calls the done callback.
 * animState: 0 idle, 1 saving, 2 done fill, 3 width change.
 */
class EditorSaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var saveText: String = "Save"
    var doneText: String = "Done"

    var strokeWidth: Float = resources.displayMetrics.density * 1.5f
    var strokeColor: Int = MaterialColors.getColor(this, MaterialR.attr.colorPrimary, Color.BLUE)
    var fillColor: Int = MaterialColors.getColor(this, MaterialR.attr.colorPrimaryContainer, Color.LTGRAY)
    var dividerColor: Int = MaterialColors.getColor(this, MaterialR.attr.colorOutline, Color.GRAY)
    var textColor: Int = MaterialColors.getColor(this, MaterialR.attr.colorOnSurface, Color.BLACK)

    val animDuration: Long = 300L
    var animState: Int = 0
    var animationEnded: Boolean = false
    var completed: Boolean = false

    /** The width before any animation; the widths animate from it. */
    var originWidth: Int = 0
    var destWidth: Int = 0

    /** Kept by EditorSaveLayoutListener kind 0 on the first layout. */
    @JvmField
    var savedWidth: Int = 0

    @JvmField
    var isReady: Boolean = false

    @JvmField
    var pendingLayout: Boolean = false

    @JvmField
    var savedState: Boolean = false

    val fillRect: RectF = RectF()
    val doneRect: RectF = RectF()

    var widthAnimator: ValueAnimator? = null
    private var fillAnimator: ValueAnimator? = null

    var onAnimEnd: (() -> Unit)? = null

    private val strokePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@EditorSaveView.strokeWidth
            color = strokeColor
        }
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setWillNotDraw(false)
        addContentViews()
        addOnLayoutChangeListener(EditorSaveLayoutListener(0, this))
    }

    fun setOnSaveDoneAnimationCallback(callback: () -> Any?) {
        onAnimEnd = { callback() }
    }

    /** The label shown while idle or saving. */
    fun addContentViews() {
        addTextView(saveText)
    }

    fun addTextView(text: String) {
        val view = TextView(context)
        view.text = text
        view.setTextColor(textColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** The width the current children need, with padding. */
    fun measureContentWidth(): Int {
        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(spec, MeasureSpec.makeMeasureSpec(height.coerceAtLeast(0), MeasureSpec.EXACTLY))
        return measuredWidth
    }

    /** Starts the saving fill. */
    fun start() {
        if (animState != 0) return
        if (originWidth == 0) originWidth = if (savedWidth != 0) savedWidth else width
        completed = false
        animationEnded = false
        animState = 1
        isEnabled = false
        fillAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animDuration * 3
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(SaveViewAnimationListener(2, this))
        animator.addListener(SaveViewAnimatorListener(0, this))
        fillAnimator = animator
        animator.start()
    }

    /** The image is saved: the done animation runs once the fill has ended. */
    fun finish() {
        completed = true
        if (animState == 0) start()
        if (animationEnded) handleAnimationEnd()
    }

    /** Called when the fill ends: with the image saved, the done fill and width change follow. */
    fun handleAnimationEnd() {
        if (!completed || animState != 1) return
        animState = 2
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animDuration
        animator.addUpdateListener(SaveViewAnimationListener(1, this))
        animator.addListener(SaveViewAnimatorListener(2, this))
        fillAnimator = animator
        animator.start()
    }

    /** 1: saved (done animation), anything else: back to idle. */
    fun setSaveState(state: Int) {
        if (state == 1) finish() else resetLayout(this)
    }

    fun setSavingState(saving: Boolean, animate: Boolean) = updateState(saving, animate)

    /** Saving starts the fill; otherwise the view goes back to idle, at once or after layout. */
    fun updateState(saving: Boolean, animate: Boolean) {
        if (saving) {
            start()
            return
        }
        if (animate && (isLayoutRequested || !isLaidOut)) {
            pendingLayout = true
            addOnLayoutChangeListener(EditorSaveLayoutListener(1, this))
        } else {
            resetLayout(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val inset = strokeWidth / 2f
        val radius = height / 2f
        if (!fillRect.isEmpty || !doneRect.isEmpty) {
            fillPaint.color = fillColor
            canvas.save()
            val clip = android.graphics.Path()
            clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, android.graphics.Path.Direction.CW)
            canvas.clipPath(clip)
            if (!fillRect.isEmpty) canvas.drawRect(fillRect, fillPaint)
            fillPaint.color = strokeColor
            if (!doneRect.isEmpty) canvas.drawRect(doneRect, fillPaint)
            canvas.restore()
        }
        canvas.drawRoundRect(inset, inset, width - inset, height - inset, radius, radius, strokePaint)
        super.onDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        fillAnimator?.cancel()
        widthAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /** Rebuilds the children for the current state and measures the width again. */
        @JvmStatic
        fun refreshLayout(view: EditorSaveView) {
            view.removeAllViews()
            if (view.completed) view.addTextView(view.doneText)
            view.addContentViews()
            view.destWidth = view.measureContentWidth()
            view.requestLayout()
            view.invalidate()
        }

        /** Back to idle: no fill, the original width, the save label. */
        @JvmStatic
        fun resetLayout(view: EditorSaveView) {
            view.fillAnimator?.cancel()
            view.widthAnimator?.cancel()
            view.animState = 0
            view.animationEnded = false
            view.completed = false
            view.fillRect.setEmpty()
            view.doneRect.setEmpty()
            view.isEnabled = true
            view.removeAllViews()
            view.addContentViews()
            if (view.originWidth != 0) view.layoutParams?.let { it.width = view.originWidth }
            view.requestLayout()
            view.invalidate()
        }
    }
}
