/*
 * A circular menu button drawn by hand. It paints a filled disc, then one of three things: a
 * center-cropped preview bitmap clipped to that disc, a tinted icon bitmap, or a blurred
 * placeholder glow. An optional ring is drawn last. Styled attributes read once in init fix the
 * sizes and colors, and onMeasure makes the view a square that fits the icon plus padding and
 * border on each side. Neither assigning bitmap nor setting iconRotation redraws anything;
 * updateBitmapMatrix or updateIconMatrix must run for the change to show.
 */
package com.brivinor.photoeditor.view.mosaic

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import app.async.ColorHelper
import app.ui.setRippleForeground
import com.brivinor.photoeditor.R
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import kotlin.math.max
import kotlin.math.min

class MosaicMenuView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var rotation: Float = 0f
    /**
     * Only stores the angle; updateIconMatrix must be called to rebuild the matrix and redraw.
     */
    var iconRotation: Float get() = rotation; set(value) { rotation = value }

    var bitmap: Bitmap? = null

    private val clipPath: Path = Path()
    private val iconMatrix: Matrix = Matrix()
    private val bitmapMatrix: Matrix = Matrix()

    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val blurPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            // OUTER blurs only outside the shape, so the fallback circle in onDraw shows as a glow
            // about 10dp beyond iconSize / 2.
            maskFilter = BlurMaskFilter(10 * resources.displayMetrics.density, BlurMaskFilter.Blur.OUTER)
        }
    }
    private val fillColor: Int
    var showBorder: Boolean
    private val padding: Float
    private val borderWidth: Float
    private val borderColor: Int
    val iconSize: Float
    val iconTint: Int
    var iconBitmap: Bitmap? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MosaicMenuView)
        fillColor = typedArray.getColor(
            0,
            ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceVariant, 200)
        )
        showBorder = typedArray.getBoolean(3, true)
        // Defaults convert dp with the system density and add 0.5f for rounding, e.g. 16dp at
        // density 2.75 gives 44.5 px.
        padding = typedArray.getDimension(4, Resources.getSystem().displayMetrics.density * 16 + 0.5f)
        borderWidth = typedArray.getDimension(2, Resources.getSystem().displayMetrics.density * 2 + 0.5f)
        borderColor = typedArray.getColor(
            1,
            MaterialColors.getColor(context, MaterialR.attr.colorPrimary, 0)
        )
        iconSize = typedArray.getDimension(6, Resources.getSystem().displayMetrics.density * 24 + 0.5f)
        iconTint = typedArray.getColor(
            7,
            MaterialColors.getColor(context, MaterialR.attr.colorOnSurface, 0)
        )
        val iconResId = typedArray.getResourceId(5, 0)
        if (iconResId != 0) {
            AppCompatResources.getDrawable(context, iconResId)?.run {
                DrawableCompat.setTint(this, iconTint)
                val bitmap = Bitmap.createBitmap(
                    intrinsicWidth,
                    intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                setBounds(0, 0, canvas.width, canvas.height)
                draw(canvas)
                // The drawable is rendered at its intrinsic size first. It is rescaled to an
                // iconSize square only when the sizes differ, and the unscaled temporary is
                // recycled once the scaled copy exists.
                if (bitmap.width == iconSize.toInt() && bitmap.height == iconSize.toInt()) {
                    iconBitmap = bitmap
                } else {
                    iconBitmap = Bitmap.createScaledBitmap(bitmap, iconSize.toInt(), iconSize.toInt(), true)
                    bitmap.recycle()
                }
            }
        }
        typedArray.recycle()
        updateIconMatrix()
    }

    fun updateIconMatrix() {
        iconMatrix.run {
            reset()
            // The translation places the icon inside the padding and border. The pivot is the
            // center of the measured square, so the icon spins in place. With iconSize 48, padding
            // 32 and border 4 px, the view is 120 px, the offset is 36 and the pivot is 60.
            postTranslate(padding + borderWidth, padding + borderWidth)
            postRotate(
                rotation,
                (iconSize + 2 * padding + 2 * borderWidth) / 2,
                (iconSize + 2 * padding + 2 * borderWidth) / 2
            )
        }
        invalidate()
    }

    fun updateBitmapMatrix() {
        // Before layout the size is zero and no crop can be computed; onSizeChanged calls this
        // again once a size exists.
        if (width == 0 || height == 0) {
            return
        }
        bitmapMatrix.run {
            reset()
            bitmap?.run {
                // Center-crop the bitmap into the view bounds
                val viewWidth = this@MosaicMenuView.width
                val viewHeight = this@MosaicMenuView.height
                // Taking the larger ratio makes the bitmap cover both sides. For a 120x120 view
                // and a 240x480 bitmap, scale = 0.5, dx = 0 and dy = -60. Scaling about (dx, dy)
                // keeps the translated origin fixed, so the 120x240 result is vertically centered.
                val scale = max(viewWidth * 1f / this.width, viewHeight * 1f / this.height)
                val dx = viewWidth / 2f - this.width * scale * 0.5f
                val dy = viewHeight / 2f - this.height * scale * 0.5f
                postTranslate(dx, dy)
                postScale(scale, scale, dx, dy)
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.run {
            color = fillColor
            style = Paint.Style.FILL
        }
        val circleRadius = (min(width, height) / 2f - borderWidth)
        canvas.drawCircle(width / 2f, height / 2f, circleRadius, paint)
        // fillColor can carry alpha (200 by default), which would otherwise fade the bitmap and
        // icon.
        paint.alpha = 255
        bitmap?.let {
            canvas.run {
                save()
                // The clip path is built in onSizeChanged and has the same radius as the filled
                // disc.
                clipPath(clipPath)
                drawBitmap(it, bitmapMatrix, paint)
                restore()
            }
        } ?: iconBitmap?.let {
            canvas.drawBitmap(it, iconMatrix, paint)
        } ?: run {
            canvas.drawCircle(width / 2f, height / 2f, iconSize / 2f, blurPaint)
        }
        if (showBorder) {
            paint.color = borderColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderWidth
            canvas.drawCircle(
                width / 2f,
                height / 2f,
                circleRadius + borderWidth / 2,
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored; the view is always this fixed square.
        setMeasuredDimension(
            (iconSize + 2 * padding + 2 * borderWidth).toInt(),
            (iconSize + 2 * padding + 2 * borderWidth).toInt()
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The ripple radius is half the larger side, so it covers the whole view.
        setRippleForeground(this, max(w, h) / 2f)

        updateBitmapMatrix()

        clipPath.reset()
        clipPath.addCircle(w / 2f, h / 2f, min(w, h) / 2f - borderWidth, Path.Direction.CW)
    }
}
