/*
 * Draws a ring for a ruler's center. While the overlay is on, it also draws a filled disc inside
 * the ring with the current value written in the middle. Colors and sizes come from XML attributes
 * in init. setDrawOverlay toggles the disc and text, redrawing only when the flag changes, and
 * onMeasure requests a square just large enough for the ring.
 */
package com.brivinor.photoeditor.view.ruler

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import app.async.ColorHelper
import app.async.MediaUtils
import kotlin.math.roundToInt

/**
 * 标尺拖动 中心半透明圆View
 *
 */
class RulerMaskView(context: Context, attrs: AttributeSet?) :
    View(context, attrs, DEFAULT_FLAGS) {

    private val paint: Paint by lazy { Paint() }
    /**
     * Lazy so that textSize and textColor are read after init assigns them. A plain initializer
     * would run before init, since this property is declared first.
     */
    private val textPaint: TextPaint by lazy {
        TextPaint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = this@RulerMaskView.textSize
            this.color = textColor
            this.textAlign = Paint.Align.LEFT
        }
    }

    private var overlayVisible = false
    private val overlayColor: Int
    private var innerRadius: Float
    private val strokeWidth: Float
    private val strokeColor: Int
    private val ringWidth: Float
    val textSize: Float
    val textColor: Int

    /**
     * Shown only while the overlay is on. Setting it does not invalidate, so a new value appears
     * only on the next redraw.
     */
    var value = 0

    init {
        // Indices are positions in com.brivinor.photoeditor.R.styleable.RulerMaskView and must follow that array's
        // order.
        val typedArray = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.RulerMaskView)
        overlayColor = typedArray.getColor(
            3,
            ColorHelper.getColorWithAlpha(context, R.attr.colorPrimary, 100)
        )
        val screenWidth = MediaUtils.getScreenWidth()
        // Default radius is the screen width minus four rounded 16dp gaps, divided into five and
        // halved. At 1080px and density 3 that is (1080 - 48 * 4) / 5 / 2, about 88px.
        this.innerRadius = typedArray.getDimension(
            4,
            (screenWidth - ((Resources.getSystem().displayMetrics.density * 16).roundToInt()) * 4) / 5 / 2f
        )
        this.strokeWidth = typedArray.getDimension(
            2,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.strokeColor = typedArray.getColor(
            0,
            MaterialColors.getColor(context, R.attr.colorPrimary, DEFAULT_FLAGS)
        )
        this.ringWidth = typedArray.getDimension(
            1,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.textSize = typedArray.getDimension(
            6,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.textColor = typedArray.getColor(5, Color.WHITE)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (overlayVisible) {
            paint.style = Paint.Style.FILL
            paint.color = overlayColor
            canvas.drawCircle(width / 2F, height / 2F, innerRadius, paint)
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = strokeColor
        // The stroke is centered ringWidth beyond the disc's edge. With the equal 2dp defaults, a
        // gap of half the stroke width remains between disc and ring.
        canvas.drawCircle(width / 2F, height / 2F, innerRadius + ringWidth, paint)

        if (!overlayVisible) {
            return
        }
        // 居中绘制文字
        val text = value.toString()

        // 文字宽度
        val textWidth = textPaint.measureText(text)
        // 文字高度
        val textHeight = textPaint.descent() + textPaint.ascent()

        // 文字绘制X和Y坐标
        val textX = width / 2f - (textWidth / 2)
        // ascent is negative, so textHeight is the descent minus the ascent's size, and
        // subtracting half of it moves the baseline down. With ascent -15 and descent 4,
        // textHeight is -11 and the baseline sits 5.5px below the center, centering the glyph box.
        val textY = (height / 2f - textHeight / 2)
        canvas.drawText(text, textX, textY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The stroke, centered at innerRadius + ringWidth, extends only half of strokeWidth beyond
        // that point, so adding the full strokeWidth leaves room. toInt truncates the fraction.
        val r = (innerRadius + strokeWidth + ringWidth).toInt()
        setMeasuredDimension(r * 2, r * 2)
    }

    /**
     * 设置是否绘制
     */
    fun setDrawOverlay(drawOverlay: Boolean) {
        if (overlayVisible != drawOverlay) {
            overlayVisible = drawOverlay
            invalidate()
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
