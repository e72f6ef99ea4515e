/*
 * Draws a speech-bubble hint: a filled rounded rectangle with a small arrow at the bottom centre
 * and centred, wrapped text inside. Sizes, colours, offsets and the optional shadow are read from
 * styled attributes once, in init. onMeasure sizes the view from the text and builds the
 * StaticLayout. onSizeChanged traces the bubble outline into path, and onDraw fills that outline
 * and then draws the layout inset by the text offsets.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import app.async.ColorHelper

class GuideArrowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * Created on first draw, after init has set the colour and shadow fields it reads. With the
     * shadow on, the view is switched to a software layer before the shadow is set on the paint.
     */
    private val bgPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = bgColor
            if (shadowEnabled) {
                setLayerType(LAYER_TYPE_SOFTWARE, this)
                setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            }
        }
    }

    /**
     * The StaticLayout wraps text with this same paint, so the measured width and the drawn glyphs
     * agree.
     */
    private val textPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = this@GuideArrowView.textSize
            this.color = this@GuideArrowView.textColor
            this.typeface = Typeface.DEFAULT_BOLD
        }
    }

    private val path = Path()
    /**
     * Rebuilt on every measure pass. It stays null until the first one, and onDraw then draws no
     * text.
     */
    private var textLayout: StaticLayout? = null
    private var text: String

    val textSize: Float
    val textColor: Int
    private val cornerRadius: Float
    private val arrowWidth: Float
    private val arrowHeight: Float
    private val arrowTipSize: Float
    val bgColor: Int
    private val textOffsetX: Float
    private val textOffsetY: Float
    val shadowDx: Float
    val shadowDy: Float
    private val shadowRadius: Float
    private val shadowColor: Int
    private val shadowEnabled: Boolean
    /** Read by DeferredProvider kind 3 for the fake-bold text paint; false unless set. */
    var centered = false

    init {
        // Each default is a dp count turned into pixels as system density times dp plus 0.5. An
        // attribute given in XML or a style replaces it.
        context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.GuideArrowView).apply {
            text = getString(
                12
            ) ?: "Long press and drag to sort, slide left and right to delete"
            textSize = getDimension(
                14,
                Resources.getSystem().displayMetrics.density * 14 + 0.5f
            )
            textColor = getColor(
                13,
                MaterialColors.getColor(context, R.attr.colorOnPrimary, 0)
            )
            cornerRadius = getDimension(
                6,
                Resources.getSystem().displayMetrics.density * 2 + 0.5f
            )
            arrowWidth = getDimension(
                2,
                Resources.getSystem().displayMetrics.density * 6 + 0.5f
            )
            arrowHeight = getDimension(
                0,
                Resources.getSystem().displayMetrics.density * 3 + 0.5f
            )
            arrowTipSize = getDimension(
                1,
                Resources.getSystem().displayMetrics.density * 1 + 0.5f
            )
            bgColor = getColor(
                3,
                MaterialColors.getColor(context, R.attr.colorPrimary, 0)
            )
            textOffsetY = getDimension(
                5,
                Resources.getSystem().displayMetrics.density * 6 + 0.5f
            )
            textOffsetX = getDimension(
                4,
                Resources.getSystem().displayMetrics.density * 8 + 0.5f
            )
            shadowColor = getColor(
                8,
                ColorHelper.getColorWithAlpha(context, R.attr.colorPrimary, 100)
            )
            shadowDx = getDimension(
                9,
                0f
            )
            shadowDy = getDimension(
                10,
                0f
            )
            shadowRadius = getDimension(
                11,
                Resources.getSystem().displayMetrics.density * 8 + 0.5f
            )
            shadowEnabled = getBoolean(
                7,
                false
            )
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Width is one line of text plus padding on both sides, capped at the spec size unless the
        // parent leaves it unspecified. At density 2, 200 px of text gives 200 + 2 × 16.5 = 233,
        // and an AT_MOST spec of 150 cuts that to 150.
        val adjustWidth = (textPaint.measureText(text) + textOffsetX * 2).toInt()
            .let { if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) it else it.coerceAtMost(widthSize) }

        // Text wraps to the width left after padding. toInt truncates the offset, so the example
        // gives 150 − 2 × 16 = 118 px, never below 0.
        textLayout = StaticLayout
            .Builder
            .obtain(text, 0, text.length, textPaint, (adjustWidth - textOffsetX.toInt() * 2).coerceAtLeast(0))
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.2f)
            .setIncludePad(false)
            .build()
        // Height adds padding above and below, the wrapped text and the arrow. At density 2 with a
        // 60 px layout this is 25 + 60 + 6.5 = 91.5, truncated to 91.
        val adjustHeight = (textOffsetY * 2 + (textLayout?.height ?: 0) + arrowHeight).toInt()
        setMeasuredDimension(
            resolveSize(adjustWidth, widthMeasureSpec),
            resolveSize(adjustHeight, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        path.addRoundRect(
            0f, 0f, w.toFloat(), h - arrowHeight,
            cornerRadius, cornerRadius, Path.Direction.CW
        )

        // The arrow's base is arrowWidth wide on the body's bottom edge. It narrows to points
        // arrowTipSize either side of centre, and a quadratic curve through the bottom centre
        // rounds the tip. At w = 200 and density 2, the base runs from 93.75 to 106.25 and the
        // points sit at 97.5 and 102.5.
        val centerX = w / 2f
        path.moveTo(centerX - arrowWidth / 2, h - arrowHeight)
        path.lineTo(centerX - arrowTipSize, h - arrowTipSize)
        path.quadTo(centerX, h.toFloat(), centerX + arrowTipSize, h - arrowTipSize)
        path.lineTo(centerX + arrowWidth / 2, h - arrowHeight)
        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, bgPaint)
        textLayout?.let {
            canvas.save()
            canvas.translate(textOffsetX, textOffsetY)
            it.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * requestLayout makes the next onMeasure rebuild textLayout, which otherwise keeps the old
     * string.
     */
    fun setText(text: String) {
        this.text = text
        // The drawn text is also the view's description, for a reader of the screen.
        contentDescription = text
        requestLayout()
    }
}
