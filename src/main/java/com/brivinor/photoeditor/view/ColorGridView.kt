package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import app.graphics.InterpolationUtils

/**
 * A square colour cell. Mode 0 fills a circle with solidColor; mode 1 is the extra "more colours"
 * cell: a ring with a plus, drawn in solidColor.
 */
class ColorGridView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    // Named apart from View.getSolidColor (the fading-edge colour) on the JVM.
    @get:JvmName("getCellColor")
    @set:JvmName("setCellColor")
    var solidColor: Int = Color.BLACK
    var mode: Int = zeroValue

    private val strokeWidthPx = Resources.getSystem().displayMetrics.density * 2 + 0.5f
    private val inset = Resources.getSystem().displayMetrics.density * 4 + 0.5f

    private val paint: Paint = InterpolationUtils.createPaint(Paint.ANTI_ALIAS_FLAG, true).apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Square: the height follows the width the grid gives the cell.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(width, height) / 2f - inset
        if (radius <= 0f) return
        if (mode == 0) {
            paint.style = Paint.Style.FILL
            paint.color = solidColor
            canvas.drawCircle(cx, cy, radius, paint)
            // A faint ring keeps a white or transparent cell visible on a light background.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidthPx / 2f
            paint.color = ColorUtils.setAlphaComponent(Color.GRAY, 80)
            canvas.drawCircle(cx, cy, radius, paint)
        } else {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidthPx
            paint.color = solidColor
            canvas.drawCircle(cx, cy, radius - strokeWidthPx / 2f, paint)
            val arm = radius / 2.5f
            canvas.drawLine(cx - arm, cy, cx + arm, cy, paint)
            canvas.drawLine(cx, cy - arm, cx, cy + arm, paint)
        }
    }

    companion object {
        const val zeroValue = 0
    }
}
