/*
 * Draws a rounded color swatch. A white rounded rectangle forms the rim, the inset area is split
 * diagonally into a white and a black half, and the chosen color is painted over that inset area.
 * The sizes and color come from XML attributes once in init. setColor changes only the color and
 * asks for a redraw, and onDraw rebuilds every path from the current view size each time.
 */
package com.brivinor.photoeditor.view.picker

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Path.Direction.CW
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * 颜色预览
 *
 */
class ColorPreview(context: Context, attrs: AttributeSet?) :
    View(context, attrs, DEFAULT_FLAGS) {

    private val paint: Paint by lazy { Paint() }
    private val roundPath = Path()
    private val bounds = RectF()

    private val borderWidth: Float
    private val cornerRadius: Float
    private var color: Int

    init {
        // Indices 0–2 are positions in com.brivinor.photoeditor.R.styleable.ColorPreview (0 corner radius, 1 border
        // width, 2 color) and must follow that array's order.
        val typedArray = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.ColorPreview)
        // Defaults are dp converted to pixels plus 0.5. At density 3, 1dp gives 3.5px, and the
        // 10dp corner radius below gives 30.5px.
        this.borderWidth = typedArray.getDimension(
            1,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.cornerRadius = typedArray.getDimension(
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.color = typedArray.getColor(2, Color.BLACK)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        roundPath.reset()
        roundPath.addRoundRect(bounds, cornerRadius, cornerRadius, CW)
        paint.color = Color.WHITE
        canvas.drawPath(roundPath, paint)

        // Shrinking the same bounds by borderWidth on every side leaves the white rectangle
        // showing as a rim of that width.
        bounds.inset(borderWidth, borderWidth)
        canvas.save()
        roundPath.reset()
        roundPath.addRoundRect(bounds, cornerRadius, cornerRadius, CW)
        canvas.clipPath(roundPath)

        roundPath.reset()
        // The triangle from top-right to top-left to bottom-left fills the upper-left half of the
        // inset area in black. The rest stays white, so a translucent color shows against both
        // tones.
        roundPath.moveTo(bounds.right, bounds.top)
        roundPath.lineTo(bounds.left, bounds.top)
        roundPath.lineTo(bounds.left, bounds.bottom)
        roundPath.close()
        paint.color = Color.BLACK
        canvas.drawPath(roundPath, paint)
        // Restoring drops this clip, so the next clipPath starts from the full canvas.
        canvas.restore()

        // There is no save/restore here, so this clip lasts to the end of onDraw. An opaque color
        // covers the two-tone inner area completely, leaving the white rim. The inner layers show
        // through only when its alpha is below 255.
        roundPath.reset()
        bounds.set(borderWidth, borderWidth, width - borderWidth, height - borderWidth)
        roundPath.addRoundRect(bounds, cornerRadius, cornerRadius, CW)
        canvas.clipPath(roundPath)
        paint.color = color
        canvas.drawRect(bounds, paint)
    }


    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
