/*
 * Draws a rounded preview tile for a layer: the image centre-cropped, a colour background, or a
 * sample string. The choice is made by displayMode. setContent stores the mode, colours and
 * bitmap. applyColors turns the colours into a solid colour or a horizontal gradient on bgPaint,
 * and waits for layout when the size is unknown. onSizeChanged rebuilds the rounded clipPath and
 * the colours. onDraw clips to that path, draws the chosen content, and then strokes the same path
 * when the stroke width is positive.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import app.editor.views.CheckerboardDrawer
import app.editor.views.ViewRoleFactory as ViewFactory
import app.async.ColorHelper

class LayerPreviewImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(
    context, attrs, 0
) {

    val bgPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    /**
     * Shared by the sample text and the border. Each use sets colour and style first, so neither
     * inherits the other's settings.
     */
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val alphaGridHelper by lazy {
        ViewFactory(context, 0)() as CheckerboardDrawer
    }

    /**
     * Empty until onSizeChanged traces the rounded outline. onDraw both clips to it and strokes
     * it.
     */
    private val clipPath = Path()
    private val clipRect = RectF()
    val strokeWidth: Float
    val strokeColor: Int
    private val cornerRadius: Float
    private val sampleText: String
    /**
     *  0 图片
     *  1 背景色
     *  2 字体
     */
    private var displayMode: Int
    private val textSize: Float
    private val textColor: Int
    /**
     * Null means mode 1 falls back to the image. One entry is a solid colour, and more entries
     * form a gradient.
     */
    private var colors: IntArray? = null
    private var isTransparent = false

    init {
        scaleType = ScaleType.CENTER_CROP
        context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.LayerPreviewImageView).run {
            strokeWidth = getDimension(
                2,
                Resources.getSystem().displayMetrics.density * 2 + 0.5f
            )
            val alpha = getInt(
                0,
                255
            )
            // The default colour gets the alpha attribute clamped to 0..255, so 300 is used as 255
            // and −5 as 0.
            strokeColor = getColor(
                1,
                ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, alpha.coerceIn(0, 255))
            )
            cornerRadius = getDimension(
                3,
                Resources.getSystem().displayMetrics.density * 8 + 0.5f
            )
            sampleText = getString(
                5
            ) ?: "Aa"
            textSize = getDimension(
                7,
                Resources.getSystem().displayMetrics.density * 16 + 0.5f
            )
            textColor = getColor(
                6,
                MaterialColors.getColor(context, R.attr.colorOnSurface, 0)
            )
            displayMode = getInt(
                4,
                0
            )
            recycle()
        }
    }

    fun setContent(newMode: Int, bitmap: Bitmap?, pixels: IntArray?) {
        this.displayMode = newMode
        this.colors = pixels
        applyColors()
        // The bitmap is set even in colour and text modes, where onDraw does not paint it unless
        // mode 1 has no colours.
        setImageBitmap(bitmap)
        invalidate()
    }

    fun applyColors() {
        colors?.let {
            // A single fully transparent colour is shown as a checkerboard rather than as nothing.
            if (it.size == 1) {
                bgPaint.color = it[0]
                bgPaint.shader = null
                isTransparent = it[0] == Color.TRANSPARENT
            } else {
                isTransparent = false
                setPaintShader(it)
            }
        }
    }

    private fun setPaintShader(colors: IntArray) {
        // The gradient spans the full width along the vertical middle. It uses absolute pixels, so
        // onSizeChanged rebuilds it through applyColors.
        if (width != 0 && height != 0) {
            bgPaint.shader = LinearGradient(
                0f,
                height / 2f,
                width.toFloat(),
                height / 2f,
                colors,
                null,
                Shader.TileMode.CLAMP
            )
        } else {
            if (isLaidOut && !isLayoutRequested) {
                bgPaint.shader = LinearGradient(
                    0f,
                    height / 2f,
                    width.toFloat(),
                    height / 2f,
                    colors,
                    null,
                    Shader.TileMode.CLAMP
                )
            } else {
                // 尺寸未确定，等到下一次布局后再设置渐变
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            // The listener acts only if its array is still the current one by
                            // identity. A later setContent, even with equal contents, cancels it.
                            if (this@LayerPreviewImageView.colors !== colors) return
                            bgPaint
                                .shader =
                                LinearGradient(
                                    0f,
                                    view.height / 2f,
                                    view.width.toFloat(),
                                    view.height / 2f,
                                    colors,
                                    null,
                                    Shader.TileMode.CLAMP
                                )
                        }
                    }
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val path = clipPath
        // The clip rounds the corners of everything below, including the checkerboard, which is
        // drawn over the full bounds.
        canvas.clipPath(path)
        when (displayMode) {
            1 -> {
                if (colors != null) {
                    if (isTransparent) {
                        val rect = clipRect
                        rect[0f, 0f, width.toFloat()] = height.toFloat()
                        alphaGridHelper.drawCheckerboard(canvas, rect)
                    } else {
                        canvas.drawRect(
                            0f,
                            0f,
                            width.toFloat(),
                            height.toFloat(),
                            bgPaint
                        )
                    }
                } else {
                    super.onDraw(canvas)
                }
            }
            2 -> {
                val textWidth = paint
                    .apply {
                        color = textColor
                        style = Paint.Style.FILL
                        this.textSize = this@LayerPreviewImageView.textSize
                    }.measureText(sampleText)
                // Half the leftover width is the left edge of centred text. Subtracting half of
                // descent plus ascent, where ascent is negative, centres the glyphs vertically.
                // Height 40 with ascent −30 and descent 8 gives a baseline of 20 + 11 = 31.
                val cx = width - textWidth
                canvas.drawText(
                    sampleText,
                    cx / 2,
                    height.toFloat() / 2 -
                            (paint.descent() + paint.ascent()) / 2,
                    paint
                )
            }
            else -> {
                super.onDraw(canvas)
            }
        }
        // The stroke lies centred on the clip path while the clip is still active, so only its
        // inner half is visible.
        if (strokeWidth > 0f) {
            paint.apply {
                this.strokeWidth = this@LayerPreviewImageView.strokeWidth
                color = strokeColor
                style = Paint.Style.STROKE
            }
            canvas.drawPath(path, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline matches the view bounds exactly. cornerRadius defaults to density × 8 + 0.5
        // px.
        clipPath.apply {
            reset()
            addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
        }
        applyColors()
    }
}
