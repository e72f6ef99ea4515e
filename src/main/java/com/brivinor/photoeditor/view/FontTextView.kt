/*
 * Draws a rounded chip: a filled background, one line of text centred in it, and a border on top.
 * The border and text colours, and the border width, follow the `selected` flag. Every style value
 * is read from XML attributes once, in the constructor. Callers later change the text, typeface,
 * selection and hidden flag through `updateContent`. `onMeasure` sizes the chip to the text bounds
 * plus padding and the wider of the two stroke widths, unless the parent gives an exact size.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.async.ColorHelper
import app.ui.setRippleForeground
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import kotlin.math.max

class FontTextView : View {

    companion object {
        const val NONE = 0
    }

    @ColorInt
    @JvmField
    var backgroundColor: Int
    val normalStrokeWidth: Float
    @ColorInt
    val normalStrokeColor: Int
    @ColorInt
    var selectedStrokeColor: Int
    val cornerRadius: Float
    var text: String?
    val textSize: Float
    @ColorInt
    var textColor: Int
    @ColorInt
    var selectedTextColor: Int
    @JvmField
    var selected: Boolean
    /**
     * Only `onDraw` reads this flag; `onMeasure` ignores it, so hidden text still reserves its
     * width and height.
     */
    var textHidden: Boolean = false
    val horizontalPadding: Float
    val verticalPadding: Float
    val boldText: Boolean
    val selectedStrokeWidth: Float

    /**
     * The same text paint is used for measuring and drawing, so a typeface set by `updateContent`
     * affects both.
     */
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val textPaint: TextPaint by lazy { TextPaint(Paint.ANTI_ALIAS_FLAG) }
    private val textBounds: Rect = Rect()
    private val backgroundRect = RectF()

    /**
     * Each dimension default is in pixels, taken from the system display density and rounded up by
     * 0.5; at density 2 the 2dp stroke default becomes 4.5 and the 8dp corner radius becomes 16.5.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)

        backgroundColor =
            typedArray.getColor(
                R.styleable.FontTextView_ftv_backgroundColor,
                ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceContainer, 150)
            )
        normalStrokeWidth =
            typedArray.getDimension(
                R.styleable.FontTextView_ftv_normalStrokeWidth,
                Resources.getSystem().displayMetrics.density * 2F + 0.5F
            )
        normalStrokeColor =
            typedArray.getColor(R.styleable.FontTextView_ftv_normalStrokeColor, Color.TRANSPARENT)
        selectedStrokeColor =
            typedArray.getColor(
                R.styleable.FontTextView_ftv_selectedStrokeColor,
                MaterialColors.getColor(context, MaterialR.attr.colorPrimary, Color.TRANSPARENT)
            )
        cornerRadius =
            typedArray.getDimension(
                R.styleable.FontTextView_ftv_cornerRadius,
                Resources.getSystem().displayMetrics.density * 8 + 0.5F
            )
        // If the attribute is absent, the view shows this fixed label.
        text =
            typedArray.getString(R.styleable.FontTextView_ftv_text) ?: "Photo Gallery"
        textSize =
            typedArray.getDimension(
                R.styleable.FontTextView_ftv_textSize,
                Resources.getSystem().displayMetrics.density * 12 + 0.5F
            )
        textColor =
            typedArray.getColor(
                R.styleable.FontTextView_ftv_textColor,
                MaterialColors.getColor(context, MaterialR.attr.colorOnSurface, Color.TRANSPARENT)
            )
        selectedTextColor =
            typedArray.getColor(
                R.styleable.FontTextView_ftv_selectedTextColor,
                MaterialColors.getColor(context, MaterialR.attr.colorOnSurface, Color.TRANSPARENT)
            )
        selected =
            typedArray.getBoolean(R.styleable.FontTextView_ftv_selected, false)
        horizontalPadding =
            typedArray.getDimension(
                R.styleable.FontTextView_ftv_horizontalPadding,
                Resources.getSystem().displayMetrics.density * 4 + 0.5F
            )
        boldText =
            typedArray.getBoolean(R.styleable.FontTextView_ftv_boldText, false)
        selectedStrokeWidth =
            typedArray.getDimension(
                R.styleable.FontTextView_ftv_selectedStrokeWidth,
                Resources.getSystem().displayMetrics.density * 2F + 0.5F
            )
        verticalPadding =
            typedArray.getDimension(
                R.styleable.FontTextView_ftv_verticalPadding,
                Resources.getSystem().displayMetrics.density * 4 + 0.5F
            )
        typedArray.recycle()

        // Runs after the attributes are read, so the ripple gets the final corner radius.
        setRippleForeground(this, cornerRadius)
    }

    /**
     * Stores all four values together; the typeface goes straight onto the shared text paint.
     */
    fun updateContent(text: String?, typeface: Typeface?, selected: Boolean, textHidden: Boolean) {
        this.text = text
        this.textHidden = textHidden
        this.textPaint.typeface = typeface
        this.selected = selected
        // A new text or typeface can change the text bounds, so the view is measured again.
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The rectangle covers the whole view for the fill and is then reused, inset, for the
        // border.
        backgroundRect.set(
            0F,
            0F,
            width.toFloat(),
            height.toFloat()
        )
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(
            backgroundRect,
            cornerRadius,
            cornerRadius,
            paint
        )

        // Hidden or null text skips only the label; the background and border are still drawn.
        if (!textHidden) {
            text?.let {
                textPaint.color = if (selected) {
                    selectedTextColor
                } else {
                    textColor
                }
                textPaint.textSize = textSize
                textPaint.isFakeBoldText = boldText
                val textWidth = textPaint.measureText(text)
                val textX = (width - textWidth) / 2
                // Ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down; with height 40, ascent -11 and descent 3, the result is 20 + 4 =
                // 24.
                val textY = height / 2
                    .toFloat() - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(
                    it,
                    textX,
                    textY,
                    textPaint
                )
            }
        }
        // The border is drawn last so that it stays on top of the fill and the text.
        paint.color = if (selected) {
            selectedStrokeColor
        } else {
            normalStrokeColor
        }
        paint.style = Paint.Style.STROKE
        val strokeWidth = if (selected) {
            selectedStrokeWidth
        } else {
            normalStrokeWidth
        }
        paint.strokeWidth = strokeWidth
        // A stroke is centred on its path, so insetting by half the width keeps the whole border
        // inside the view; a 4.5px stroke insets by 2.25 on each side.
        val halfStrokeWidth = strokeWidth / 2
        backgroundRect.inset(
            halfStrokeWidth,
            halfStrokeWidth
        )
        canvas.drawRoundRect(
            backgroundRect,
            cornerRadius,
            cornerRadius,
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size set by the super call is replaced by `setMeasuredDimension` below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Null text measures as empty, so the size becomes just padding plus stroke.
        val text = text ?: ""
        // Size and bold are set here as well as in `onDraw`, because the bounds must match what
        // will be drawn.
        textPaint.textSize = textSize
        textPaint.isFakeBoldText = boldText
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Any mode other than EXACTLY uses the content size; text 100px wide with 8.5px padding
        // and a 4.5px stroke gives 100 + 17 + 4 = 121.
        val width = if (widthMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            (textBounds.width().toFloat() + horizontalPadding * 2).toInt() +
                    max(normalStrokeWidth, selectedStrokeWidth).toInt()
        }
        // The height uses the same rule as the width, with vertical padding, and the stroke is
        // truncated to whole pixels.
        val height = if (heightMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            (textBounds.height().toFloat() + verticalPadding * 2).toInt() +
                    max(normalStrokeWidth, selectedStrokeWidth).toInt()
        }
        setMeasuredDimension(width, height)
    }
}
