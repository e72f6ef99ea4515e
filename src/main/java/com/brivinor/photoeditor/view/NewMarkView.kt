/*
 * Draws a badge: a rounded rectangle that fills the view, with one line of text centered on it and
 * sized to fit that text plus padding. The styled attributes are read once in init and fix the
 * colors, sizes and padding. onMeasure sizes the view from the text bounds, and onDraw paints the
 * background and then the text. Both paints are built lazily on first use.
 */
package com.brivinor.photoeditor.view

import app.editor.views.MarkPaintSupplier
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max

class NewMarkView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet, DEFAULT_INT) {

    var text: String = ""

    private val textBounds = Rect()
    private val backgroundRect = RectF()

    // Index 0 builds the text paint, index 1 the background paint
    private val textPaintLazy = lazy(MarkPaintSupplier(this, 0))
    private val paintLazy = lazy(MarkPaintSupplier(this, 1))

    private val paint: Paint
        get() = paintLazy.value as Paint

    private val textPaint: TextPaint
        get() = textPaintLazy.value as TextPaint

    val backgroundColor: Int
    val cornerRadius: Float
    val textSize: Float
    val textColor: Int
    val horizontalPadding: Float
    val verticalPadding: Float
    val minWidth: Float

    init {
        // The defaults are dp values converted to pixels with the system density and rounded by
        // adding 0.5. For example, at density 2 the 12 dp corner radius becomes 24.5f.
        val dm = Resources.getSystem().displayMetrics
        val ta = context.obtainStyledAttributes(attributeSet, com.brivinor.photoeditor.R.styleable.NewMarkView)
        backgroundColor = ta.getColor(0, Color.RED)
        cornerRadius = ta.getDimension(
            1,
            12 * dm.density + 0.5f
        )
        text = ta.getString(3) ?: context.getString(2131952077)
        textSize =
            ta.getDimension(5, 10 * dm.density + 0.5f)
        textColor = ta.getColor(4, Color.WHITE)
        horizontalPadding = ta.getDimension(
            2,
            8 * dm.density + 0.5f
        )
        verticalPadding = ta.getDimension(
            7,
            6 * dm.density + 0.5f
        )
        minWidth =
            ta.getDimension(6, 32 * dm.density + 0.5f)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundRect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)

        // Ascent is negative, so subtracting half of descent plus ascent centers the glyphs
        // vertically. For example, with ascent -20 and descent 5 in a 40px view, the baseline is
        // 20 + 7.5 = 27.5.
        val y = height / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2.0f
        val x = width / 2.0f - textPaint.measureText(text) / 2.0f

        canvas.drawText(text, x, y, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var w = text.length
        textPaint.getTextBounds(text, 0, w, textBounds)
        // The width is the text width plus padding on both sides, but never less than minWidth.
        // For example, 30px of text with 8px padding gives 46. The result replaces the size from
        // super.onMeasure.
        w = max(textBounds.width() + 2 * horizontalPadding.toInt(), minWidth.toInt())
        val h = textBounds.height() + 2 * verticalPadding.toInt()
        setMeasuredDimension(w, h)
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
