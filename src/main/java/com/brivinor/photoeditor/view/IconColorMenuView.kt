/*
 * Draws a menu icon in one of three ways: the plain tinted drawable, a bordered circle filled with
 * a centre-cropped bitmap or a colour, or a borderless colour circle. updateFill stores the shape,
 * bitmap and colours, and applyColors turns the colours into either a solid paint colour or a
 * horizontal gradient. The gradient is built at once when the size is known; otherwise it waits
 * for the next layout. onDraw reads shapeMode, bitmap, colors and isTransparent to pick what to
 * paint. onSizeChanged runs applyColors again so a gradient always spans the current width.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.ColorStateList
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
import kotlin.math.max
import kotlin.math.min

class IconColorMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(
    context, attrs, 0
) {

    /**
     * Shared fill for both circle modes. applyColors sets either its colour or its gradient
     * shader.
     */
    val solidPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    private val borderPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@IconColorMenuView.borderWidth
            color = this@IconColorMenuView.borderColor
        }
    }

    private val clipPath = Path()
    private val clipRect = RectF()
    private var bitmap: Bitmap? = null
    /**
     * Made on first draw that needs a checkerboard, by invoking what ViewFactory(context, 0)
     * returns. The cast throws if that result is not a CheckerboardDrawer.
     */
    private val alphaGridHelper by lazy {
        ViewFactory(context, 0)() as CheckerboardDrawer
    }
    val borderWidth: Float
    /**
     * Replaced in init by the attribute or the colorPrimary default, before the border paint can
     * first read it.
     */
    var borderColor: Int = Int.MIN_VALUE
    /**
     * Null means no colour fill. One entry is a solid colour, and two or more entries form a
     * left-to-right gradient.
     */
    private var colors: IntArray? = null
    private var isTransparent = false

    /**
     * 0 无
     * 1 圆形（图片或颜色，带边框）
     * 2 圆形纯色
     */
    private var shapeMode: Int
    private var iconNormalColor: Int = Color.BLACK
    private var iconSelectedColor: Int = Color.BLUE

    /**
     * 是否使用 iconSelectedColor 作为图标着色，否则使用 iconNormalColor
     */
    private var useSelectedTintColor: Boolean

    init {
        context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.IconColorMenuView).apply {
            borderWidth = getDimension(
                1,
                Resources.getSystem().displayMetrics.density * 1.5f + 0.5f
            )
            borderColor = getColor(
                0,
                MaterialColors.getColor(context, R.attr.colorPrimary, 0)
            )
            getColor(
                5,
                Color.WHITE
            )
            shapeMode = getInt(
                4,
                0
            )
            iconNormalColor = getColor(
                6,
                MaterialColors.getColor(context, R.attr.colorOnSurface, 0)
            )
            iconSelectedColor = getColor(
                3,
                MaterialColors.getColor(context, R.attr.colorPrimary, 0)
            )
            useSelectedTintColor = getBoolean(
                2,
                false
            )
            recycle()
        }
        // Mode 1 shows a bitmap or colour fill, so its drawable is left untinted. Other modes tint
        // with the selected or the normal colour.
        imageTintList =
            if (shapeMode == 1) null
            else if (useSelectedTintColor) ColorStateList.valueOf(iconSelectedColor)
            else ColorStateList.valueOf(iconNormalColor)
    }

    private fun setPaintShader(colors: IntArray) {
        // The gradient runs across the full width along the vertical middle. Its coordinates are
        // absolute pixels, so it has to be rebuilt whenever the size changes.
        if (width != 0 && height != 0) {
            solidPaint.shader = LinearGradient(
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
                solidPaint.shader = LinearGradient(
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
                            // Removed first so the listener fires only once. It uses the colours
                            // passed in when it was added, only if they are still the current ones.
                            view.removeOnLayoutChangeListener(this)
                            // !== compares identity, so an equal array passed again later also
                            // counts as replaced. Since every deferred call adds its own listener,
                            // only the newest array can set the shader.
                            if (this@IconColorMenuView.colors !== colors) return
                            solidPaint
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

    fun updateFill(
        newShape: Int,
        newBitmap: Bitmap?,
        newPixels: IntArray?,
        useSelectedTintColor: Boolean,
        newIconTintNormalColor: Int
    ) {
        this.shapeMode = newShape
        this.bitmap = newBitmap
        this.colors = newPixels
        this.useSelectedTintColor = useSelectedTintColor
        // In mode 2, missing colours become one transparent entry. applyColors then sets
        // isTransparent, and onDraw paints a checkerboard instead of an empty circle.
        if (shapeMode == 2 && colors == null) {
            colors = intArrayOf(Color.TRANSPARENT)
        }
        // Int.MIN_VALUE means keep the current normal tint.
        if (newIconTintNormalColor != Int.MIN_VALUE) {
            this.iconNormalColor = newIconTintNormalColor
        }
        applyColors()
        imageTintList =
            if (shapeMode == 1) null
            else if (this.useSelectedTintColor) ColorStateList.valueOf(iconSelectedColor)
            else ColorStateList.valueOf(iconNormalColor)
        invalidate()
    }

    fun applyColors() {
        // With null colours, the paint and isTransparent keep their old values. Mode 1 checks
        // colors before it reads isTransparent, so stale values are not drawn there.
        colors?.let {
            if (it.size == 1) {
                isTransparent = it[0] == Color.TRANSPARENT
                solidPaint.color = it[0]
                solidPaint.shader = null
            } else {
                isTransparent = false
                // The gradient shader sets the fill, so the colour is just reset to opaque white.
                solidPaint.color = Color.WHITE
                setPaintShader(it)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val path = clipPath
        val rect = clipRect
        if (shapeMode != 1 && shapeMode != 2) {
            super.onDraw(canvas)
            return
        } else {
            if (shapeMode == 1) {
                // The circle uses half the shorter side, centred. The indexed assignment is
                // Kotlin's set operator on RectF, taking left, top, right and then bottom.
                val radius = min(width, height) / 2f
                rect[
                    width / 2f - radius,
                    height / 2f - radius,
                    width / 2f + radius
                ] = height / 2f + radius
                // The rect is inset by half the stroke so the border drawn on this path stays
                // inside the view. For a 48 × 40 view with a 3.5 px border, the rect goes from (4,
                // 0, 44, 40) to (5.75, 1.75, 42.25, 38.25).
                rect.inset(borderWidth / 2, borderWidth / 2)
                path.reset()
                path.addRoundRect(rect, radius, radius, Path.Direction.CW)
                canvas.save()
                canvas.clipPath(path)
                bitmap?.let {
                    val checkpoint = canvas.save()
                    val bw = it.width.toFloat()
                    val bh = it.height.toFloat()
                    val dw = rect.width()
                    val dh = rect.height()
                    // The larger scale makes the bitmap cover the circle, and the offsets centre
                    // it so the overflow is clipped evenly. A 100 × 50 bitmap in a 36.5 px rect
                    // gets scale 0.73, becomes 73 × 36.5, and shifts left by 18.25.
                    val scale = max(dw / bw, dh / bh)
                    canvas.translate(rect.left, rect.top)
                    canvas.translate(
                        (dw - bw * scale) * .5f,
                        (dh - bh * scale) * .5f
                    )
                    canvas.scale(scale, scale)
                    canvas.drawBitmap(it, 0f, 0f, null)
                    // This undoes only the translate and scale. The clip from the outer save stays
                    // in force for the fallback branches.
                    canvas.restoreToCount(checkpoint)
                } ?: run {
                    if (colors != null) {
                        if (isTransparent) {
                            alphaGridHelper.drawCheckerboard(
                                canvas,
                                rect
                            )
                        } else {
                            canvas.drawRoundRect(rect, radius, radius, solidPaint)
                        }
                    } else {
                        super.onDraw(canvas)
                    }
                }
                // The clip is lifted before the border is stroked, so both halves of the stroke
                // width show.
                canvas.restore()
                canvas.drawPath(path, borderPaint)
            } else if (shapeMode == 2) {
                // Unlike mode 1, the circle has no inset and no border, and it fills half the
                // shorter side.
                val radius = min(width, height) / 2f
                rect.set(
                    width / 2f - radius,
                    height / 2f - radius,
                    width / 2f + radius,
                    height / 2f + radius
                )
                path.reset()
                path.addRoundRect(rect, radius, radius, Path.Direction.CW)
                canvas.clipPath(path)
                if (isTransparent) {
                    alphaGridHelper.drawCheckerboard(canvas, rect)
                } else {
                    canvas.drawRoundRect(rect, radius, radius, solidPaint)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This rebuilds a gradient for the new width. A single colour is simply set again.
        applyColors()
    }
}
