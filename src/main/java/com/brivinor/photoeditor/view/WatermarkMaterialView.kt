/*
 * Draws one square tile of a list. A filled rounded rect inset by the border width comes first.
 * Over it, clipped to that rect, goes either the icon bitmap at its own pixel size centred (mode
 * 0) or the image bitmap scaled to cover the view and centred. A checked tile then gets an outline
 * on top. onSizeChanged rebuilds the bounds and clip path, then calls refreshMaterial to cache the
 * matrix that onDraw uses. Changing the mode or a bitmap neither rebuilds the matrix nor redraws,
 * so callers must call refreshMaterial and then invalidate.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.async.ColorHelper
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import kotlin.math.max

/**
 * One square item of the watermark material list: mode 0 draws a tinted icon centered, any other
 * mode draws an image center-cropped; a checked item gets a border.
 */
class WatermarkMaterialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    var materialMode: Int = 0
    var isChecked: Boolean = false
    var iconBitmap: Bitmap? = null
    var imageBitmap: Bitmap? = null

    val iconSize: Float = Resources.getSystem().displayMetrics.density * 24 + 0.5f
    val tintColor: Int = MaterialColors.getColor(context, MaterialR.attr.colorOnSurface, 0)
    private val fillColor: Int = ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceVariant, 200)
    private val borderColor: Int = MaterialColors.getColor(context, MaterialR.attr.colorPrimary, 0)
    private val borderWidth: Float = Resources.getSystem().displayMetrics.density * 2 + 0.5f
    private val cornerRadius: Float = Resources.getSystem().displayMetrics.density * 8 + 0.5f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val drawMatrix = Matrix()
    private val clipPath = Path()
    private val bounds = RectF()

    /** Rebuilds the draw matrix for the current mode and bitmap; call after changing them. */
    fun refreshMaterial() {
        drawMatrix.reset()
        // The matrix stays reset until the first layout; onSizeChanged calls this again once the
        // view has a size.
        if (width == 0 || height == 0) return
        if (materialMode == 0) {
            val icon = iconBitmap ?: return
            // The icon is not scaled: a 48 px icon in a 100 px view is offset by 26 on each axis.
            drawMatrix.setTranslate((width - icon.width) / 2f, (height - icon.height) / 2f)
        } else {
            val image = imageBitmap ?: return
            // The larger ratio covers the view. A 200x100 image in a 100x100 view gets scale 1 and
            // x offset -50, so 50 px are cropped from each side.
            val scale = max(width * 1f / image.width, height * 1f / image.height)
            drawMatrix.setScale(scale, scale)
            drawMatrix.postTranslate((width - image.width * scale) / 2f, (height - image.height * scale) / 2f)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height follows the measured width, whatever the height spec asks.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(borderWidth, borderWidth, w - borderWidth, h - borderWidth)
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        refreshMaterial()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
        val bitmap = if (materialMode == 0) iconBitmap else imageBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            canvas.save()
            canvas.clipPath(clipPath)
            // Setting the fill colour also set the paint's alpha; this makes the bitmap draw
            // opaque.
            paint.alpha = 255
            canvas.drawBitmap(bitmap, drawMatrix, paint)
            canvas.restore()
        }
        if (isChecked) {
            // The stroke is centred on the bounds edge, and it is drawn after the bitmap so it
            // lies above it.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderWidth
            paint.color = borderColor
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
        }
    }
}
