/*
 * A rounded-rectangle chip that fills its background, draws a centred text sample in a given
 * typeface, and then outlines its border. The fill, text and border colours and the border width
 * all switch on a selected flag. Attribute values, with theme fallbacks, are read once in init.
 * bindPreview sets the text, typeface, selection and text hiding, then shrinks the text size
 * through fitTextSize until the text fits the width. When the view has no width yet, it waits for
 * the next layout pass. onMeasure sizes the view from the text bounds at the paint's current size
 * plus padding.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.async.ColorHelper
import com.google.android.material.color.MaterialColors
import app.ui.setRippleForeground

/**
 *  绘制带名称的字体预览的选择状态按钮
 */

class FontPreviewView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** dp 转 px（结果加 0.5） */
    private val Number.dpFloat: Float
        get() = Resources.getSystem().displayMetrics.density * toFloat() + 0.5f

    /**
     * bindPreview may set this to null; onDraw then skips the text, while onMeasure asserts it is
     * non-null.
     */
    var text: String?
    @ColorInt val backgroundColor: Int
    @ColorInt val selectedBackgroundColor: Int
    @ColorInt val strokeColor: Int
    @ColorInt val selectedStrokeColor: Int
    val strokeWidth: Float
    val selectedStrokeWidth: Float
    val horizontalPadding: Float
    val verticalPadding: Float
    @ColorInt val textColor: Int
    @ColorInt val selectedTextColor: Int
    /**
     * Chooses the fill, text and border styling in onDraw; it is set only from the attribute and
     * from bindPreview.
     */
    private var selected: Boolean
    /**
     * Each fit starts again from this size, so a size shrunk for a previous text does not carry
     * over.
     */
    val defaultTextSize: Float = 16.dpFloat
    private val cornerRadius: Float
    val hasCustomFont: Boolean

    init {
        val typedArray = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.FontPreviewView)

        // 背景颜色
        backgroundColor = typedArray.getColor(
            0,
            ColorHelper.getColorWithAlpha(context, com.google.android.material.R.attr.colorSurfaceContainer, 150)
        )
        selectedBackgroundColor = typedArray.getColor(
            4,
            MaterialColors.getColor(context, com.google.android.material.R.attr.colorPrimary, 0)
        )
        // 描边
        strokeWidth = typedArray.getDimension(3, 1.5f.dpFloat)
        strokeColor = typedArray.getColor(
            1,
            ColorHelper.getColorWithAlpha(context, com.google.android.material.R.attr.colorOnSurface, 150)
        )
        selectedStrokeColor = typedArray.getColor(
            5,
            MaterialColors.getColor(context, com.google.android.material.R.attr.colorPrimary, 0)
        )
        selectedStrokeWidth = typedArray.getDimension(
            6, 2.dpFloat,
        )
        // 圆角半径
        cornerRadius = typedArray.getDimension(
            2,
            8.dpFloat
        )
        // 预览文字
        text = typedArray.getString(11) ?: "Photo Gallery"
        textColor = typedArray.getColor(
            12,
            MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnSurface, 0)
        )
        selectedTextColor = typedArray.getColor(
            7,
            MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnPrimary, 0)
        )
        selected = typedArray.getBoolean(9, false)

        // 内边距
        verticalPadding = typedArray.getDimension(14, 4.dpFloat)
        horizontalPadding = typedArray.getDimension(8, 4.dpFloat)
        // 是否使用自定义字体
        hasCustomFont = typedArray.getBoolean(10, false)

        typedArray.recycle()

        setRippleForeground(this, cornerRadius)
    }

    private val textBounds = Rect()
    private val backgroundBounds = RectF()
    private val paint: Paint by lazy { Paint().apply { isAntiAlias = true } }
    /**
     * Created lazily. Its size is changed by fitTextSize and read by onMeasure and onDraw.
     */
    val textPaint: TextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            textSize = defaultTextSize
        }
    }

    /**
     * 通过递归动态调整文本尺寸适应视图宽度
     * */
    fun fitTextSize(textSize: Float): Float {
        // Each step sets the paint size and then drops it by 1 px until the text fits width - 2 *
        // horizontalPadding or the size reaches 1 or less. Example: width 200 with padding 8
        // leaves 184 px. When width is 0 the space is negative, so the size falls all the way to
        // its lower bound.
        textPaint.textSize = textSize
        return if (
            textSize > 1f && textPaint.measureText(text) > (width - (horizontalPadding * 2))
        ) {
            fitTextSize(textSize - 1)
        } else textSize
    }

    /**
     * 绑定预设数据
     * */
    fun bindPreview(fontText: String?, typeface: Typeface?, selected: Boolean, hideText: Boolean = false) {
        // hideText is declared further down but is already initialized by the time this method
        // runs.
        this.text = fontText
        this.hideText = hideText
        this.textPaint.typeface = typeface
        this.selected = selected
        // 在调用时 View 宽度为 0 的情况下
        if (width == 0) {
            // 当 View 已经布局完成 且 不需要重新布局时 执行自适应方法
            if (isLaidOut && isLayoutRequested.not()) {
                textPaint.textSize = fitTextSize(defaultTextSize)
                invalidate()
            } else {
                // 否则监听布局变更完成后 执行自适应方法
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so the fit runs only once per listener. Each
                        // bindPreview call made before layout adds its own listener.
                        v.removeOnLayoutChangeListener(this)
                        textPaint.textSize = fitTextSize(defaultTextSize)
                        invalidate()
                    }
                })
            }
        } else {
            // 宽度不为 0 说明可以直接执行自适应方法
            textPaint.textSize = fitTextSize(defaultTextSize)
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the paint's current size, which is defaultTextSize before any fit. Padding is
        // truncated before doubling: 11.5 px becomes 11, then 22. resolveSize then applies the
        // parent's constraints.
        val previewText = text!!
        textPaint.getTextBounds(previewText, 0, previewText.count(), textBounds)
        val measuredWidth = horizontalPadding.toInt() * 2 + textBounds.width()
        val measuredHeight = verticalPadding.toInt() * 2 + textBounds.height()
        setMeasuredDimension(
            resolveSize(measuredWidth, widthMeasureSpec),
            resolveSize(measuredHeight, heightMeasureSpec)
        )
    }

    /**
     * When true, only the background and border are drawn.
     */
    private var hideText: Boolean = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The fill covers the whole view.
        backgroundBounds.set(0f, 0f, width.toFloat(), height.toFloat())

        paint.color = if (selected) selectedBackgroundColor else backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(backgroundBounds, cornerRadius, cornerRadius, paint)

        // 是否隐藏文本
        if (hideText.not()) {
            text?.let { previewText ->
                textPaint.color = if (selected) selectedTextColor else textColor
                val measuredTextWidth = textPaint.measureText(text)
                // The x position centres the measured width. Ascent is negative, so with ascent
                // -30 and descent 8 the baseline sits 11 px below the vertical centre, centring
                // the glyphs.
                canvas.drawText(
                    previewText,
                    (width - measuredTextWidth) / 2,
                    height / 2f - (textPaint.descent() + textPaint.ascent()) / 2,
                    textPaint
                )
            }
        }
        // The border is drawn last, over the fill and the text.
        paint.color = if (selected) selectedStrokeColor else strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = if (selected) selectedStrokeWidth else strokeWidth

        // Insetting by half the stroke width keeps the whole stroke inside the view; a 5 px stroke
        // is inset by 2.5 px.
        backgroundBounds.inset(paint.strokeWidth / 2, paint.strokeWidth / 2)
        canvas.drawRoundRect(backgroundBounds, cornerRadius, cornerRadius, paint)
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }
}
