/*
 * Draws one round color chip for a picker, then a ring showing whether it is selected. With no
 * color set the chip is a hue wheel, with an opaque color a solid disc, and with a translucent one
 * a checkerboard under a split fill. Sizes and the initial state come from XML attributes in init,
 * and setColorState replaces the color and selection and redraws. onSizeChanged builds the
 * checkerboard bounds, the wheel's sweep gradient and a default ripple, so onDraw relies on it
 * having run. onMeasure ignores the parent's constraints and requests a fixed square.
 */
package com.brivinor.photoeditor.view.picker

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Path.Direction.CW
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.ColorUtils
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import drawable.CheckerDrawable
import kotlin.math.min
import app.async.ColorHelper

/**
 * 颜色选择View
 *
 */
class ColorSelectionView(context: Context, attrs: AttributeSet?) :
    View(context, attrs, DEFAULT_FLAGS) {
    private val borderWidth: Float
    var borderColor: Int

    private val selectedBorderWidth: Float
    var selectedBorderColor: Int
    private var selected: Boolean

    private val radius: Float
    private val ringWidth: Float
    private val checkerSize: Float
    private var fillColor: Int

    private val hueColors: IntArray by lazy { createHueColor() }
    private var hueGradient: SweepGradient? = null

    private val colorPanelPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
        }
    }
    /**
     * Null until onSizeChanged runs; until then onDraw skips the checkerboard.
     */
    private var checkerDrawable: CheckerDrawable? = null
    private val paint: Paint by lazy { Paint() }
    private val clipPath = Path()
    /**
     * Bounds of the fill circle. onDraw resets them before each use because the split-drawing step
     * grows them by 3px.
     */
    private val circleBounds = RectF()

    init {
        // Indices are positions in com.brivinor.photoeditor.R.styleable.ColorSelectionView and must follow that array's
        // order.
        val typedArray = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.ColorSelectionView)
        this.borderWidth = typedArray.getDimension(
            1,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.borderColor = typedArray.getColor(
            0,
            ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, 20)
        )
        this.selectedBorderWidth = typedArray.getDimension(
            4,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.selectedBorderColor = typedArray.getColor(
            3,
            MaterialColors.getColor(context, R.attr.colorPrimary, DEFAULT_FLAGS)
        )
        this.selected = typedArray.getBoolean(2, false)

        this.radius = typedArray.getDimension(
            7,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.ringWidth = typedArray.getDimension(
            6,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        this.checkerSize = typedArray.getDimension(
            8,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                Resources.getSystem().displayMetrics
            ) + 0.5f
        )
        // Int.MIN_VALUE marks "no color" and makes onDraw draw the hue wheel. As ARGB it equals
        // 0x80000000, half-transparent black, so that exact color cannot be shown as a fill.
        this.fillColor =
            typedArray.getColor(5, Int.MIN_VALUE)

        typedArray.recycle()
    }

    /**
     * Both values change together and one invalidate redraws the chip. Nothing checks whether they
     * differ from the current ones.
     */
    fun setColorState(fillColor: Int, selected: Boolean) {
        this.fillColor = fillColor
        this.selected = selected
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val opacity = Color.alpha(fillColor)
        paint.style = Paint.Style.FILL

        //如果颜色 无，则绘制色板
        if (fillColor == Int.MIN_VALUE) {
            canvas.drawCircle(width / 2F, height / 2F, radius, colorPanelPaint)
        } else {
            //如果是不透明色，则绘制填充颜色，否则绘制透明色盘
            if (opacity == 0xFF) {
                paint.color = fillColor
                canvas.drawCircle(width / 2F, height / 2F, radius, paint)
            } else {
                canvas.save()

                circleBounds.set(
                    width / 2f - radius,
                    height / 2f - radius,
                    width / 2f + radius,
                    height / 2f + radius,
                )
                clipPath.reset()
                clipPath.addCircle(width / 2F, height / 2F, radius, CW)
                // Clipping to the circle keeps the square checkerboard and the enlarged arc inside
                // the disc. The restore below removes the clip before the ring is drawn.
                canvas.clipPath(clipPath)
                checkerDrawable?.draw(canvas)
                //绘制半透明 背景
                if (fillColor != Color.TRANSPARENT) {
                    // A fully transparent color leaves only the checkerboard. Otherwise, the arc
                    // starting at 135 degrees and sweeping 180 is filled as a half disc over the
                    // upper-left half, using the color with alpha forced to 0xFF. Its bounds are
                    // grown 3px so its edge reaches past the clip. The translucent color then
                    // covers the whole circle, so one half shows it over the opaque color and the
                    // other over the checkerboard.
                    val opaqueColor = ColorUtils.setAlphaComponent(
                        fillColor, 0xFF
                    )
                    paint.color = opaqueColor
                    clipPath.reset()
                    circleBounds.inset(-3f, -3f)
                    clipPath.addArc(
                        circleBounds, 180f - 45f, 180f
                    ) // 起始角度135，扫描角度180
                    canvas.drawPath(clipPath, paint)
                    paint.color = fillColor
                    canvas.drawCircle(width / 2F, height / 2F, radius, paint)
                }

                canvas.restore()
            }
        }

        if (selected) {
            paint.alpha = 255
            paint.color = selectedBorderColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = selectedBorderWidth
            // A radius of width/2 minus half the stroke puts the selected ring's outer edge on the
            // view's edge, outside the fill circle. The unselected border is instead centered on
            // the fill circle's rim.
            canvas.drawCircle(
                width / 2F, height / 2F,
                width / 2F - selectedBorderWidth / 2,
                paint
            )
        } else {
            paint.color = borderColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderWidth
            canvas.drawCircle(width / 2F, height / 2F, radius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // At density 3 the defaults give radius 36.5, ringWidth 6.5 and selectedBorderWidth 6.5,
        // so size is (36.5 + 6.5 + 6.5) * 2 = 99px. toInt truncates any fraction.
        val size = ((radius + ringWidth + selectedBorderWidth) * 2).toInt()
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        circleBounds.set(
            w / 2f - radius,
            h / 2f - radius,
            w / 2f + radius,
            h / 2f + radius,
        )
        checkerDrawable = CheckerDrawable(checkerSize.toInt())
        checkerDrawable?.setBounds(
            circleBounds.left.toInt(),
            circleBounds.top.toInt(),
            circleBounds.right.toInt(),
            circleBounds.bottom.toInt()
        )

        // The gradient is centered on the new size, so it is rebuilt on every size change.
        hueGradient = SweepGradient(w / 2F, h / 2F, hueColors, null)
        colorPanelPaint.shader = hueGradient

        // A foreground set elsewhere is kept; the ripple is added only when none exists.
        if (foreground != null) {
            return
        }

        val rippleColor =
            ColorHelper.getThemeColor(R.attr.colorControlHighlight, context)
        val maskDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // A corner radius of half the shorter side rounds a square mask into a circle, so the
            // ripple stays within the round chip.
            cornerRadius = min(width, height) / 2f
            setColor(Color.BLACK)
        }
        foreground =
            RippleDrawable(ColorStateList.valueOf(rippleColor), null, maskDrawable)
    }

    /**
     * The colours of the hue wheel's sweep gradient: full saturation and value every 60 degrees,
     * ending where it started so the wheel has no seam.
     */
    private fun createHueColor(): IntArray =
        IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
