/*
 * Draws a rounded background with a shadow under its children. The constructor reads shadow,
 * gradient and corner attributes into public fields. onSizeChanged rebuilds the rounded path for
 * the new size and, when an end color is given, a horizontal gradient shader for the background
 * paint. onDraw paints that path twice: first with the shadow paint, then, clipped to the path,
 * with the background paint. Both paints come lazily from ShadowPaintSupplier on first use, and
 * onDraw runs only because the constructor turns off willNotDraw.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import app.editor.views.ShadowPaintSupplier

/**
 * 带阴影的FrameLayout
 */
class ShadowFrameLayout : FrameLayout {

    /**
     * Cast to Paint, so the supplier's result must be a Paint or the first access throws.
     */
    private val shadowPaint by lazy { ShadowPaintSupplier(this, 0).invoke() as Paint }
    private val bgPaint by lazy { ShadowPaintSupplier(this, 1).invoke() as Paint }
    /**
     * Rebuilt on each size change and reused by every draw.
     */
    private val shadowPath = Path()
    @JvmField val shadowColor: Int
    @JvmField val shadowRadius: Float
    @JvmField val shadowOffsetX: Float
    @JvmField val shadowOffsetY: Float
    @JvmField val gradientStartColor: Int
    val gradientEndColor: Int
    val topStartRadius: Float
    val topEndRadius: Float
    val bottomStartRadius: Float
    val bottomEndRadius: Float
    val cornerRadius: Float

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowFrameLayout)
        // Base color for both the shadow and the gradient tint; it defaults to colorOnSurface, or
        // to transparent if the theme does not define it.
        val color = array.getColor(
            R.styleable.ShadowFrameLayout_shadowFrameLayoutColor,
            MaterialColors.getColor(context, MaterialR.attr.colorOnSurface, SHADOW_NONE)
        )
        // Keeps the base color's RGB and replaces its alpha with the alpha attribute (default
        // 255), so any alpha in the color itself is dropped.
        shadowColor = Color.argb(
            array.getInt(R.styleable.ShadowFrameLayout_shadowFrameLayoutAlpha, 255),
            Color.red(color),
            Color.green(color),
            Color.blue(color),
        )
        // The default is 8dp from system density plus 0.5, not rounded: 24.5 px at density 3.
        shadowRadius =
            array.getDimension(
                R.styleable.ShadowFrameLayout_shadowFrameLayoutRadius,
                Resources.getSystem().displayMetrics.density * 8f + 0.5f
            )
        shadowOffsetX =
            array.getDimension(R.styleable.ShadowFrameLayout_shadowFrameLayoutOffsetX, 0f)
        shadowOffsetY =
            array.getDimension(R.styleable.ShadowFrameLayout_shadowFrameLayoutOffsetY, 0f)
        val startColor = array.getColor(
            R.styleable.ShadowFrameLayout_shadowFrameLayoutGradientStartColor,
            MaterialColors.getColor(context, MaterialR.attr.colorSurface, 0)
        )
        // Tints the start color by compositing the base color over it at alpha 22 of 255, about 9
        // percent.
        gradientStartColor = ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(color, 22),
            startColor
        )
        // The default SHADOW_NONE means no gradient; an explicitly transparent end color is
        // treated the same way.
        gradientEndColor =
            array.getColor(
                R.styleable.ShadowFrameLayout_shadowFrameLayoutGradientEndColor,
                SHADOW_NONE
            )
        topStartRadius =
            array.getDimension(R.styleable.ShadowFrameLayout_shadowFrameLayoutTopStartRadius, 0F)
        topEndRadius =
            array.getDimension(R.styleable.ShadowFrameLayout_shadowFrameLayoutTopEndRadius, 0F)
        bottomStartRadius =
            array.getDimension(R.styleable.ShadowFrameLayout_shadowFrameLayoutBottomStartRadius, 0F)
        bottomEndRadius =
            array.getDimension(R.styleable.ShadowFrameLayout_shadowFrameLayoutBottomEndRadius, 0F)
        // A nonzero value here overrides all four per-corner radii in onSizeChanged.
        cornerRadius =
            array.getDimension(R.styleable.ShadowFrameLayout_shadowFrameLayoutCornerRadius, 0f)
        array.recycle()
        // ViewGroups skip onDraw by default; without this call the shadow and background would
        // never be drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The shadow is drawn before the clip so any part of it outside the path is kept, while
        // the background drawn after the clip stays inside the path.
        canvas.drawPath(shadowPath, shadowPaint)
        canvas.clipPath(shadowPath)
        canvas.drawPath(shadowPath, bgPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reset first so the previous size's shape is not added to the new one.
        shadowPath.reset()
        if (cornerRadius == 0f) {
            // Radii go in x,y pairs clockwise from top-left, so start corners are placed on the
            // left and end corners on the right.
            shadowPath.addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                floatArrayOf(
                    topStartRadius, topStartRadius,
                    topEndRadius, topEndRadius,
                    bottomEndRadius, bottomEndRadius,
                    bottomStartRadius, bottomStartRadius
                ),
                Path.Direction.CW
            )
        } else {
            shadowPath.addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
        }
        if (gradientEndColor != SHADOW_NONE) {
            // The gradient runs left to right across the full width; CLAMP holds the end colors
            // past its ends. With no end color no shader is set, and bgPaint draws as the supplier
            // built it.
            bgPaint.shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                0f,
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.CLAMP
            )
        }
    }

    companion object {
        const val SHADOW_NONE = Color.TRANSPARENT
    }
}
