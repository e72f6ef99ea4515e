/*
 * Draws a rounded tile in one colour with an optional plus sign centred in it, behind a ripple
 * clipped to the same rounded shape. The constructor reads all colours and sizes once from styled
 * attributes, falling back to theme-derived colours and dp defaults. onDraw then paints from those
 * fields with one shared Paint. Only drawAdd can change later, through setDrawAdd.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import app.async.ColorHelper
import kotlin.math.roundToInt

// Converts dp to px as the requested numeric type
private inline fun <reified T : Number> Number.dp(): T {
    // Uses the system display density, not the view's context. At density 2.75, 16.dp<Float>()
    // gives 44f and 1.dp<Int>() rounds 2.75 to 3. Any type other than Int or Float throws.
    val px = Resources.getSystem().displayMetrics.density * toFloat()
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}

class AddAlbumView : View {

    private val paint = run {
        lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    }

    private val backgroundColor: Int
    private val strokeColor: Int
    private val strokeWidth: Float
    private val plusSize: Float
    private val cornerRadius: Float
    private var drawAdd = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val defColor = ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceContainerHighest, 160)
        val defStrokeColor = ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorOnSurface, 60)
        // These indices follow com.brivinor.photoeditor.R.styleable.AddAlbumView: 0 stroke colour, 1 plus size, 2 stroke
        // width, 3 background, 4 corner radius, 5 drawAdd.
        val ta = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.AddAlbumView)
        backgroundColor = ta.getColor(3, defColor)
        cornerRadius = ta.getDimension(4, 12.dp<Float>())
        plusSize = ta.getDimension(1, 16.dp<Float>())
        strokeWidth = ta.getDimension(2, 2.dp<Float>())
        strokeColor = ta.getColor(0, defStrokeColor)
        drawAdd = ta.getBoolean(5, true)
        ta.recycle()

        val colorControlHighlight = MaterialColors.getColor(
            context, MaterialR.attr.colorControlHighlight, Color.TRANSPARENT
        )
        // The rounded black GradientDrawable serves as the ripple's mask and there is no content
        // layer, so touch feedback stays inside the same corner radius the tile is drawn with.
        background = RippleDrawable(
            ColorStateList.valueOf(colorControlHighlight),
            null,
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = this@AddAlbumView.cornerRadius
                setColor(Color.BLACK)
            }
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The paint is shared by the fill and the plus sign, so style and colour are set again
        // before each use.
        paint.value.style = Paint.Style.FILL
        paint.value.color = backgroundColor
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, paint.value
        )
        if (drawAdd) {
            paint.value.style = Paint.Style.STROKE
            paint.value.color = strokeColor
            paint.value.strokeWidth = strokeWidth
            // Each arm extends plusSize to both sides of the centre. In a 100 by 100 px view with
            // plusSize 44 px, the horizontal arm runs from x 6 to x 94 at y 50.
            canvas.drawLine(
                width / 2f - plusSize, height / 2f,
                width / 2f + plusSize, height / 2f, paint.value
            )
            canvas.drawLine(
                width / 2f,
                height / 2f - plusSize,
                width / 2f,
                height / 2f + plusSize,
                paint.value
            )
        }
    }

    /**
     * invalidate schedules onDraw, so the plus sign appears or disappears on the next frame.
     */
    fun setDrawAdd(add: Boolean) {
        drawAdd = add
        invalidate()
    }
}
