package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import app.async.ColorHelper
import app.graphics.InterpolationUtils
import com.google.android.material.R

/**
 * The selection mark of a grid cell: an empty ring while countNum is 0, otherwise a filled circle
 * with the item's place in the selection (1, 2, ...).
 */
class CheckCountView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var countNum: Int = zeroValue
        set(value) {
            field = value
            invalidate()
        }

    val textColor: Int = Color.WHITE
    val textSize: Float = Resources.getSystem().displayMetrics.density * 12 + 0.5f

    private val fillColor = ColorHelper.getThemeColor(R.attr.colorPrimary, context)
    private val ringColor = Color.WHITE
    private val ringWidth = Resources.getSystem().displayMetrics.density * 1.5f + 0.5f
    private val defaultSize = (Resources.getSystem().displayMetrics.density * 22 + 0.5f).toInt()

    private val circlePaint: Paint = InterpolationUtils.createPaint(Paint.ANTI_ALIAS_FLAG, true)
    private val textPaint: Paint = InterpolationUtils.createPaint(Paint.ANTI_ALIAS_FLAG, true).apply {
        color = textColor
        textSize = this@CheckCountView.textSize
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(defaultSize, widthMeasureSpec),
            resolveSize(defaultSize, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(width, height) / 2f - ringWidth / 2f
        if (radius <= 0f) return
        if (countNum > 0) {
            circlePaint.style = Paint.Style.FILL
            circlePaint.color = fillColor
            canvas.drawCircle(cx, cy, radius, circlePaint)
            // The baseline sits so the digits' box is centred on the circle.
            val baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(countNum.toString(), cx, baseline, textPaint)
        }
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = ringWidth
        circlePaint.color = ringColor
        canvas.drawCircle(cx, cy, radius, circlePaint)
    }

    companion object {
        const val zeroValue = 0
    }
}
