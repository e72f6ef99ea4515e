/*
 * Draws a round tool button for the photo editor: a filled circle, a tinted icon bitmap centred on
 * it, and optionally a badge with text or a stroked ring shown while checked. The constructor
 * reads styled attributes once, then draws the icon drawable into a bitmap scaled to iconSize,
 * plus a second bitmap in the checked tint if enabled. updateState repeats that work for a new
 * resource at runtime. updateMatrix keeps imageMatrix centring the icon and is rerun from init,
 * updateState, reset and onSizeChanged, because onDraw draws the icon only through that matrix.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import app.async.ColorHelper
import app.ui.setRippleForeground
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import kotlin.math.max
import kotlin.math.min

/**
 * 编辑页面基础底部工具按钮
 */
class EditMenuView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {


    // 未选中的背景色
    private val uncheckedColor: Int
    /**
     * Also the icon offset used before layout, and added on both sides in onMeasure; the 16dp
     * default becomes 16 × density + 0.5 px, so 32.5 at density 2.
     */
    val padding: Float
    private val iconSize: Float
    private val iconTint: Int
    private val checkedIconTint: Int
    private val checkedColor: Int

    // 是否选中
    var checked: Boolean = false
        set(checked) {
            field = checked
            invalidate()
        }

    /**
     * Read only when icons are built, in init and updateState; changing it later would not rebuild
     * checkedIcon.
     */
    private val hasCheckedIcon: Boolean

    // 是否显示覆盖标签
    var showOverlay: Boolean = false

    private val overlayBackgroundColor: Int
    val overlayTextSize: Float
    val overlayTextColor: Int

    // 是否选中描边
    private val hasBorder: Boolean

    private val borderWidth: Float
    private val borderColor: Int
    private val borderGap: Float
    val imageMatrix: Matrix
    val tempMatrix: Matrix
    private val bounds: RectF
    /**
     * Created on first draw and shared by every shape; onDraw rewrites its color and style on each
     * pass, so no earlier setting carries over.
     */
    private val paint: Paint by lazy { createPaint() }
    /**
     * overlayTextSize and overlayTextColor are copied in when this Paint is first used, so the
     * text paint takes their values at that moment.
     */
    private val textPaint: Paint by lazy { createTextPaint() }


    var iconResId: Int
    var icon: Bitmap? = null
    var checkedIcon: Bitmap? = null
    /**
     * The constructor falls back to "0" when the attribute is absent, while updateState defaults
     * it to an empty string.
     */
    var overlayText: String = ""

    init {

        val a = context.obtainStyledAttributes(attrs, R.styleable.EditMenuView)

        uncheckedColor = a.getColor(
            0,
            ColorHelper.getColorWithAlpha(
                context,
                com.google.android.material.R.attr.colorSurfaceVariant,
                200
            )
        )
        padding = a.getDimension(
            10,
            16f * Resources.getSystem().displayMetrics.density + 0.5f
        )
        iconSize = a.getDimension(
            12,
            24 * Resources.getSystem().displayMetrics.density + 0.5f
        )
        iconTint = a.getColor(
            13,
            MaterialColors.getColor(
                context,
                com.google.android.material.R.attr.colorOnSurfaceVariant,
                DEFAULT_ZERO
            )
        )
        checkedIconTint = a.getColor(
            6,
            MaterialColors.getColor(
                context,
                com.google.android.material.R.attr.colorOnPrimary,
                DEFAULT_ZERO
            )
        )
        checkedColor = a.getColor(
            5,
            ColorHelper.getColorWithAlpha(
                context,
                com.google.android.material.R.attr.colorPrimary,
                200
            )
        )
        // Going through the setter here also calls invalidate(), which does nothing harmful before
        // the view is attached.
        checked = a.getBoolean(4, false)
        hasCheckedIcon = a.getBoolean(8, false)
        showOverlay = a.getBoolean(9, false)
        overlayBackgroundColor = a.getColor(
            14,
            MaterialColors.getColor(
                context,
                com.google.android.material.R.attr.colorPrimary,
                DEFAULT_ZERO
            )
        )
        overlayText = a.getString(15) ?: "0"
        overlayTextSize = a.getDimension(
            17,
            16f * Resources.getSystem().displayMetrics.density + 0.5f
        )
        overlayTextColor = a.getColor(16, Color.WHITE)
        iconResId = a.getResourceId(11, R.drawable.ve_ic_edit_adjust)
        hasBorder = a.getBoolean(7, false)
        borderWidth = a.getDimension(
            3,
            2 * Resources.getSystem().displayMetrics.density + 0.5f
        )
        borderColor = a.getColor(
            1,
            MaterialColors.getColor(
                context,
                com.google.android.material.R.attr.colorPrimary,
                DEFAULT_ZERO
            )
        )
        borderGap = a.getDimension(
            2,
            1 * Resources.getSystem().displayMetrics.density + 0.5f
        )

        imageMatrix = Matrix()
        tempMatrix = Matrix()
        bounds = RectF()

        // If the resource resolves to null, icon stays null and onDraw draws only the background
        // and overlay.
        val drawable = AppCompatResources.getDrawable(context, iconResId)
        if (drawable != null) {
            DrawableCompat.setTint(drawable, iconTint)
            val drawableBitmap = getBitmapFromDrawable(drawable)
            // Sizes are compared as truncated integers; a 48×48 drawable with an iconSize of 24.5
            // is scaled to 24×24, and the full-size copy is recycled because only the scaled one
            // is kept.
            if (drawableBitmap.width != iconSize.toInt() || drawableBitmap.height != iconSize.toInt()) {
                icon =
                    Bitmap.createScaledBitmap(
                        drawableBitmap,
                        iconSize.toInt(),
                        iconSize.toInt(),
                        true
                    )
                drawableBitmap.recycle()
            } else {
                icon = drawableBitmap
            }
            if (hasCheckedIcon) {
                // The checked tint is applied to the same drawable after the unchecked bitmap was
                // drawn. The drawable's bounds are set to icon's size, and
                // checkedIcon takes icon's size.
                DrawableCompat.setTint(drawable, checkedIconTint)
                drawable.setBounds(0, 0, icon!!.width, icon!!.height)
                checkedIcon =
                    Bitmap.createBitmap(
                        icon!!.width,
                        icon!!.height,
                        Bitmap.Config.ARGB_8888
                    )
                val canvas = Canvas(checkedIcon!!)
                drawable.draw(canvas)
            }
        }

        // At construction width and height are still 0, so this only offsets the icon by padding
        // until onSizeChanged centres it.
        updateMatrix()

        a.recycle()
    }

    /**
     * Omitted arguments reset overlay and checked state to false rather than keeping their current
     * values. If the resource yields no drawable, iconResId changes but the old icon bitmaps and
     * matrix stay in use.
     */
    fun updateState(
        iconResId: Int,
        showOverlay: Boolean = false,
        overlayText: String = "",
        checked: Boolean = false
    ) {
        this.iconResId = iconResId
        this.showOverlay = showOverlay
        this.overlayText = overlayText
        this.checked = checked
        val drawable = AppCompatResources.getDrawable(context, iconResId)
        if (drawable != null) {
            DrawableCompat.setTint(drawable, iconTint)
            val drawableBitmap = getBitmapFromDrawable(drawable)
            if (drawableBitmap.width != iconSize.toInt() || drawableBitmap.height != iconSize.toInt()) {
                icon =
                    Bitmap.createScaledBitmap(
                        drawableBitmap,
                        iconSize.toInt(),
                        iconSize.toInt(),
                        true
                    )
                drawableBitmap.recycle()
            } else {
                icon = drawableBitmap
            }
            // When hasCheckedIcon is false, checkedIcon keeps whatever it held before, which is
            // null unless the constructor built one.
            if (hasCheckedIcon) {
                DrawableCompat.setTint(drawable, checkedIconTint)
                drawable.setBounds(0, 0, icon!!.width, icon!!.height)
                checkedIcon =
                    Bitmap.createBitmap(
                        icon!!.width,
                        icon!!.height,
                        Bitmap.Config.ARGB_8888
                    )
                val canvas = Canvas(checkedIcon!!)
                drawable.draw(canvas)
            }
            updateMatrix()
        }

        invalidate()
    }


    /**
     * Recomputes the icon position from the current size and current icon.
     */
    fun reset() = updateMatrix()

    /**
     * Only translates, never scales: with an 80px square view and a 24px icon, dx = dy = (80 − 24)
     * / 2 = 28.
     */
    private fun updateMatrix() {
        val matrix = imageMatrix
        if (width == 0 || height == 0) {
            matrix.reset()
            matrix.postTranslate(padding, padding)
            invalidate()
            return
        }

        icon?.let {
            val dx = (width - it.width) / 2.0f
            val dy = (height - it.height) / 2.0f
            matrix.reset()
            matrix.postTranslate(dx, dy)
        }

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With a border enabled, checked state is shown by the ring alone, so the fill keeps the
        // unchecked color.
        paint.color = if (checked && !hasBorder) checkedColor else uncheckedColor
        // The border pass below leaves the paint in STROKE style, so FILL must be set again on
        // every draw.
        paint.style = Paint.Style.FILL
        val additionalPadding = if (hasBorder) borderWidth + borderGap else 0f
        // The value named diameter is used as half the side of a square centred in the view and as
        // its corner radius, so the shape is a circle. Example: a 60px view with a 2.5px border
        // and a 1.5px gap gives 30 − 4 = 26, so the circle spans 4 to 56.
        val diameter = max(width, height) / 2f - additionalPadding
        bounds[width / 2f - diameter, height / 2f - diameter, width / 2f + diameter] =
            height / 2f + diameter

        canvas.drawRoundRect(
            bounds,
            diameter,
            diameter,
            paint
        )

        // Without a checked icon (hasCheckedIcon false) the plain icon is drawn over the checked
        // fill.
        val currentIcon: Bitmap? = if (checked && !hasBorder) {
            // Falls back to the plain icon when no checked bitmap was built.
            checkedIcon ?: icon
        } else {
            icon
        }
        currentIcon?.let {
            paint.color = iconTint
            canvas.drawBitmap(it, imageMatrix, paint)
        }

        // The badge fills the same circle and is drawn after the icon, so it hides the icon
        // completely.
        if (showOverlay) {
            paint.color = overlayBackgroundColor
            bounds[width / 2f - diameter, height / 2f - diameter, width / 2f + diameter] =
                height / 2f + diameter
            canvas.drawRoundRect(
                bounds,
                diameter,
                diameter,
                paint
            )

            // The text is drawn left-aligned, so half its measured width is subtracted to centre
            // it horizontally.
            val textWidth = textPaint.measureText(overlayText)
            // The baseline is placed at centre minus (descent + ascent) / 2; with an ascent of −30
            // and a descent of 8 it sits 11px below the centre.
            canvas.drawText(
                overlayText,
                (width / 2f) - (textWidth / 2f),
                (height / 2f) - (textPaint.descent() + textPaint.ascent()) / 2f,
                textPaint
            )
        }

        if (hasBorder) {
            // Equals half of the larger view side, so the ring's corners are as round as the inner
            // circle.
            val radiusWithoutBorder = diameter + additionalPadding
            if (checked) {
                paint.style = Paint.Style.STROKE
                paint.color = borderColor
                paint.strokeWidth = borderWidth
                // The stroke is inset by half its width so that the whole line stays inside the
                // view.
                bounds[borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f] =
                    height - borderWidth / 2f
                canvas.drawRoundRect(
                    bounds,
                    radiusWithoutBorder,
                    radiusWithoutBorder,
                    paint
                )
            }
        }
    }

    /**
     * The wanted size is icon + twice the padding + twice (border + gap) when a border is used; at
     * density 1 without a border that is 24.5 + 33 = 57.5, truncated to 57.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val borderSpacing = (if (hasBorder) (borderWidth + borderGap) * 2f else 0f)
        val desiredWidth = (iconSize + padding * 2 + borderSpacing).toInt()
        val desiredHeight = (iconSize + padding * 2 + borderSpacing).toInt()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // EXACTLY uses the parent's size, AT_MOST clamps the wanted size to the limit, and
        // UNSPECIFIED takes the wanted size unchanged.
        val actualWidth: Int = when (widthMode) {
            MeasureSpec.EXACTLY -> {
                widthSize
            }

            MeasureSpec.AT_MOST -> {
                min(desiredWidth, widthSize)
            }

            else -> {
                desiredWidth
            }
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val actualHeight: Int = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                heightSize
            }

            MeasureSpec.AT_MOST -> {
                min(desiredHeight, heightSize)
            }

            else -> {
                desiredHeight
            }
        }

        setMeasuredDimension(actualWidth, actualHeight)
    }

    /**
     * Any size change moves the centre, so the matrix is rebuilt here, and the ripple radius
     * follows half the larger side.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
        setRippleForeground(this@EditMenuView, max(w, h) / 2f)
    }

    /**
     * The bitmap takes the drawable's intrinsic pixel size, and the drawable's bounds are reset to
     * match before drawing.
     */
    private fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The anti-alias, filter and dither settings smooth the circle edges and the scaled icon
     * bitmap.
     */
    private fun createPaint(): Paint {
        return Paint().apply {
            this.flags = Paint.ANTI_ALIAS_FLAG
            this.isAntiAlias = true
            this.isFilterBitmap = true
            this.isDither = true
        }
    }

    private fun createTextPaint(): Paint {
        return Paint().apply {
            this.flags = Paint.ANTI_ALIAS_FLAG
            this.isAntiAlias = true
            this.isFilterBitmap = true
            this.isDither = true
            this.textSize = overlayTextSize
            this.color = overlayTextColor
            this.textAlign = Paint.Align.LEFT
        }
    }

    companion object {
        /**
         * Fallback color that MaterialColors.getColor returns when a theme attribute does not
         * resolve.
         */
        const val DEFAULT_ZERO: Int = 0
    }

}
