/*
 * Draws an image clipped to a rounded rectangle the size of the view and, when enabled, strokes a
 * rounded border over it. Color, width, radius and visibility are read once from styled
 * attributes, and only visibility can change later.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.R
import app.async.ColorHelper

class BorderImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
    val borderColor: Int
    val borderWidth: Float
    private val cornerRadius: Float
    private var showBorder = false

    private val borderPath = Path()
    private val borderBounds = RectF()
    /**
     * Built on first use in onDraw, after init has set the color and width it copies.
     */
    private val borderPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.BorderImageView)
        // Attribute indices: 0 = border color, 1 = corner radius, 2 = border width, 3 = show border
        borderColor = ta.getColor(0, ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, 10))
        borderWidth = ta.getDimension(2, 0f)
        cornerRadius = ta.getDimension(1, 0f)
        // With no attribute set, the border is shown.
        showBorder = ta.getBoolean(3, true)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Rebuilt on each draw so the path follows the view's current size.
        borderPath.reset()
        borderBounds.set(0F,0F, width.toFloat(), height.toFloat())
        borderPath.addRoundRect(borderBounds,cornerRadius,cornerRadius, Path.Direction.CW)
        // Clipping before super.onDraw cuts the image corners to the radius.
        canvas.clipPath(borderPath)
        super.onDraw(canvas)
        if (showBorder){
            // Inset by half the stroke so the border is drawn fully inside the view
            borderBounds.inset(borderWidth/2, borderWidth/2)
            // For a 100x100 view with a 4px width, the rect runs 2..98, so the stroke covers
            // 0..100.
            canvas.drawRoundRect(borderBounds,cornerRadius,cornerRadius,borderPaint)
        }
    }

    fun setShowBorder(show: Boolean) {
        showBorder = show
        // Triggers a redraw so the new flag takes effect.
        invalidate()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
