/*
 * Draws a saturation/value panel and a hue strip from the hsv array, which holds the colour:
 * touches write into it, setColor overwrites it and color reads it back. The panel's shader
 * depends on the hue, so updatePanelShader must run after any hue change and after onSizeChanged
 * has sized the rects; before that it returns early. onDraw places both thumbs from hsv, while
 * animatedColor only fills the panel thumb.
 */
package com.brivinor.photoeditor.view.picker

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * HSV colour picker: a saturation/value panel above a hue strip. Each touch change reports the
 * colour to the listener; setColor only moves the thumbs.
 */
class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun interface OnColorChangedListener {
        fun onColorChanged(color: Int)
    }

    private val density = Resources.getSystem().displayMetrics.density
    /**
     * Hue in degrees from 0 to 360, saturation and value from 0 to 1; it starts as white.
     */
    private val hsv = floatArrayOf(0f, 0f, 1f)
    private val panelRect = RectF()
    private val hueRect = RectF()
    private val panelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val huePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.WHITE
        setShadowLayer(8 * density + 0.5f, 0f, 0f, Color.parseColor("#16000000"))
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnColorChangedListener? = null
    /**
     * 1 for the panel and 2 for the hue strip; it is chosen on down and kept for the rest of the
     * gesture, even if the finger crosses over.
     */
    private var touchTarget = 0

    /** True while a thumb is held; a held thumb is drawn larger. */
    var isActive = false

    /** Fill of the panel thumb, stepped by the colour animation. */
    var animatedColor = Color.WHITE

    var color: Int
        get() = Color.HSVToColor(hsv)
        /**
         * The setter gets another JVM name because the property's setColor would clash with the
         * function setColor(Int).
         */
        @JvmName("applyColor") set(value) = setColor(value)

    fun setColor(color: Int) {
        Color.colorToHSV(color, hsv)
        // Jumps the thumb fill to the new colour without calling the listener.
        animatedColor = color
        updatePanelShader()
        invalidate()
    }

    fun setOnColorChangedListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is fixed at 252dp whatever the spec says; only the width follows the parent.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Panel of 180dp, 16dp gap, 24dp hue strip, 16dp padding top and bottom.
        setMeasuredDimension(width, ((180 + 16 + 24 + 32) * density).toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val pad = 16 * density
        panelRect.set(pad, pad, w - pad, pad + 180 * density)
        hueRect.set(pad, panelRect.bottom + 16 * density, w - pad, panelRect.bottom + 40 * density)
        // Seven evenly spaced stops at hue 0, 60 and so on to 360 make the strip's x match hueX in
        // onDraw; 0 and 360 are both red.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        huePaint.shader = LinearGradient(hueRect.left, 0f, hueRect.right, 0f, hues, null, Shader.TileMode.CLAMP)
        updatePanelShader()
    }

    private fun updatePanelShader() {
        if (panelRect.isEmpty) return
        val hueColor = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
        // Saturation runs from white to the pure hue left to right, and value from white to black
        // top to bottom; multiplying them gives the HSV plane for this hue.
        val saturation = LinearGradient(panelRect.left, 0f, panelRect.right, 0f, Color.WHITE, hueColor, Shader.TileMode.CLAMP)
        val value = LinearGradient(0f, panelRect.top, 0f, panelRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP)
        panelPaint.shader = ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY)
    }

    override fun onDraw(canvas: Canvas) {
        val corner = 8 * density
        canvas.drawRoundRect(panelRect, corner, corner, panelPaint)
        canvas.drawRoundRect(hueRect, hueRect.height() / 2, hueRect.height() / 2, huePaint)
        val radius = (if (isActive) 12 else 9) * density
        val x = panelRect.left + hsv[1] * panelRect.width()
        // Value is inverted, so the top edge is value 1.
        val y = panelRect.top + (1 - hsv[2]) * panelRect.height()
        fillPaint.color = animatedColor
        canvas.drawCircle(x, y, radius, fillPaint)
        canvas.drawCircle(x, y, radius, thumbPaint)
        val hueX = hueRect.left + hsv[0] / 360f * hueRect.width()
        fillPaint.color = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
        canvas.drawCircle(hueX, hueRect.centerY(), radius, fillPaint)
        canvas.drawCircle(hueX, hueRect.centerY(), radius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The split lies in the middle of the 16dp gap between panel and strip.
                touchTarget = if (event.y > panelRect.bottom + 8 * density) 2 else 1
                isActive = true
                // Stops scrolling parents from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Up and cancel only shrink the thumb; the last move has already reported the colour.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isActive = false
                invalidate()
                return true
            }
        }
        // Down and move both reach this point, so a touch sets the colour at once. Positions
        // outside are clamped, so a finger left of the panel gives saturation 0.
        if (touchTarget == 1) {
            hsv[1] = ((event.x - panelRect.left) / panelRect.width()).coerceIn(0f, 1f)
            hsv[2] = 1 - ((event.y - panelRect.top) / panelRect.height()).coerceIn(0f, 1f)
        } else {
            hsv[0] = ((event.x - hueRect.left) / hueRect.width()).coerceIn(0f, 1f) * 360f
            // A hue change alters the panel gradient, so its shader is rebuilt.
            updatePanelShader()
        }
        animatedColor = color
        invalidate()
        // Called on every down and move, even when the colour has not changed.
        listener?.onColorChanged(color)
        return true
    }

    companion object {
        /** The paint that draws the thumbs' shadow. */
        @JvmStatic
        fun getShadowPaint(view: ColorPickerView): Paint = view.thumbPaint

        /** Rebuilds the gradients once the view has its size. */
        @JvmStatic
        fun onLayoutReady(view: ColorPickerView) {
            // Does the same work as the size pass, for callers that set a colour before the rects
            // existed.
            view.updatePanelShader()
            view.invalidate()
        }
    }
}
