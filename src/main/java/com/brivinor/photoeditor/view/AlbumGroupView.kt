/*
 * Draws an album group either as one rounded thumbnail filling the padded view or, for two or more
 * items, as a 2 by 2 grid of the first four. setThumbnailsWithInfo supplies per-item info and
 * bitmaps as two parallel lists. onDraw draws nothing unless both are present and the same length.
 * For each cell, onDraw sets the shared bounds rectangle, then calls drawThumbnail for a bitmap or
 * drawPlaceholder for a null entry, so both helpers depend on bounds being set first. A null
 * bitmap becomes a coloured square with a centred icon, its colour chosen by the item's albumType.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.R as MaterialR
import app.model2.AlbumGroupThumb
import app.async.ColorHelper
import kotlin.math.min
import kotlin.math.roundToInt

// Converts dp to px as the requested numeric type
private inline fun <reified T : Number> Number.dp(): T {
    val px = Resources.getSystem().displayMetrics.density * toFloat()
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}

class AlbumGroupView : View {

    private var thumbnails = mutableListOf<Bitmap?>()
    /**
     * Kept even when the bitmaps are rejected, so onDraw checks both lists again before drawing.
     */
    private var thumbsInfo: List<AlbumGroupThumb?>? = null
    private val clipPath = Path()
    private val bounds = RectF()
    private val innerBounds = RectF()

    private val paint = run {
        lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    }
    private val imagePaint = run {
        lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    }

    private val iconTint: Int
    private val bgColor: Int
    private val placeholderColor: Int
    private val strokeColor: Int
    private val strokeWidth: Float
    private val cornerRadius: Float
    /**
     * Because it is a val, the icon can be used without safe calls once drawPlaceholder has
     * checked it for null.
     */
    private val icon: Drawable?
    private val iconScale: Float
    private val padding: Float

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val ta = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.AlbumGroupView)
        iconTint = ta.getColor(
            6,
            ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorOnSurface, 120)
        )
        bgColor = ta.getColor(
            0,
            ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceContainerLow, 255)
        )
        placeholderColor = ta.getColor(
            7,
            ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceContainerHigh, 255)
        )
        strokeColor = ta.getColor(
            1,
            ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceContainerHigh, 255)
        )
        strokeWidth = ta.getDimension(3, 1.dp<Float>())
        cornerRadius = ta.getDimension(2, 6.dp<Float>())
        // default icon drawable resource
        val iconRes = ta.getResourceId(
            4,
            2131231053
        )
        if (iconRes != 0) {
            icon = AppCompatResources.getDrawable(context, iconRes)
            icon?.setTint(iconTint)
        } else {
            icon = null
        }
        iconScale = ta.getFloat(5, 0.4f)
        padding = ta.getDimension(8, 8.dp<Float>())
        ta.recycle()
    }

    fun setThumbnailsWithInfo(
        thumbs: List<AlbumGroupThumb?>,
        bitmaps: List<Bitmap?>?
    ) {
        this.thumbsInfo = thumbs
        // Any mismatch clears the bitmaps instead of drawing a partial set. For example, 3 infos
        // with 2 bitmaps leaves the view blank.
        if (thumbs.isEmpty() || bitmaps.isNullOrEmpty() || thumbs.size != bitmaps.size) {
            thumbnails.clear()
            invalidate()
            return
        }
        thumbnails.clear()
        thumbnails.addAll(bitmaps)
        invalidate()
    }

    /**
     * Draws into the current bounds, which the caller must set first. It uses centre-crop scaling
     * and a rounded clip, then outlines the cell.
     */
    fun drawThumbnail(canvas: Canvas, bitmap: Bitmap) {
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        val boxW = bounds.width()
        val boxH = bounds.height()
        val s: Float
        val dx: Float
        val dy: Float
        // Compares aspect ratios without dividing. A relatively wider bitmap is scaled to the box
        // height and overflows sideways; otherwise it is scaled to the width and overflows
        // vertically.
        if (w * boxH > boxW * h) {
            s = boxH / h
            dx = (boxW - w * s) * 0.5f
            dy = 0f
        } else {
            s = boxW / w
            dx = 0f
            dy = (boxH - h * s) * 0.5f
        }
        // Maps the box back into bitmap coordinates. A 400 by 200 bitmap in a 100 by 100 box gives
        // s 0.5, dx -50 and src (100, 0, 300, 200). The clamps keep the source within the bitmap's
        // own edges.
        val src = RectF((-dx) / s, (-dy) / s, (-dx + boxW) / s, (-dy + boxH) / s)
        if (src.left < 0f) src.left = 0f
        if (src.top < 0f) src.top = 0f
        if (src.right > w) src.right = w
        if (src.bottom > h) src.bottom = h

        val saveCount = canvas.save()
        try {
            clipPath.reset()
            clipPath.addRoundRect(
                bounds, cornerRadius, cornerRadius, Path.Direction.CW
            )
            canvas.clipPath(clipPath)

            val intSrc = Rect()
            // roundOut widens the source to whole pixels, so it may grow by under a pixel on each
            // side but never loses an edge.
            src.roundOut(intSrc)
            canvas.drawBitmap(bitmap, intSrc, bounds, imagePaint.value)
        } finally {
            // Restoring in finally keeps the clip from affecting the outline below or later cells.
            canvas.restoreToCount(saveCount)
        }

        paint.value.style = Paint.Style.STROKE
        paint.value.color = strokeColor
        paint.value.strokeWidth = strokeWidth
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint.value)
    }

    /**
     * color fills only this cell. The outline always uses strokeColor, and the icon keeps the tint
     * set in the constructor.
     */
    fun drawPlaceholder(canvas: Canvas, color: Int) {
        paint.value.style = Paint.Style.FILL
        paint.value.color = color
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint.value)

        paint.value.style = Paint.Style.STROKE
        paint.value.color = strokeColor
        paint.value.strokeWidth = strokeWidth
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint.value)

        if (icon != null) {
            val iconSize = min(bounds.width(), bounds.height()) * iconScale
            val cx = bounds.centerX()
            val cy = bounds.centerY()
            val l = cx - iconSize / 2
            val t = cy - iconSize / 2
            icon.setBounds(
                l.toInt(),
                t.toInt(),
                (l + iconSize).toInt(),
                (t + iconSize).toInt()
            )
            icon.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (thumbnails.isEmpty()) {
            return
        }
        val info = thumbsInfo
        if (info == null) {
            return
        }
        if (info.size != thumbnails.size) {
            return
        }

        if (thumbnails.size == 1) {
            val bitmap = thumbnails[0]
            val thumb = thumbsInfo?.get(0)
            // A null info item or albumType 0 selects bgColor; any other type uses
            // placeholderColor. Only placeholders use this colour.
            val backgroundColor = if ((thumb?.albumType ?: 0) == 0) bgColor else placeholderColor
            bounds.set(0f, 0f, width.toFloat(), height.toFloat())
            bounds.inset(padding, padding)
            if (bitmap == null) {
                drawPlaceholder(canvas, backgroundColor)
            } else {
                drawThumbnail(canvas, bitmap)
            }
            return
        }

        val drawRects = listOf(
            RectF(),
            RectF(),
            RectF(),
            RectF(),
        )
        innerBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        innerBounds.inset(padding, padding)

        val count = thumbnails.size
        // Each half is reduced by halfGap, leaving a gap of one padding between cells. A 200 by
        // 200 view with padding 8 gives inner bounds 8 to 192, halves of 92, and top-row cells (8,
        // 8, 96, 96) and (104, 8, 192, 96).
        val halfWidth = innerBounds.width() / 2
        val halfHeight = innerBounds.height() / 2
        val halfGap = padding / 2

        drawRects[0].set(
            innerBounds.left,
            innerBounds.top,
            innerBounds.left + halfWidth - halfGap,
            innerBounds.top + halfHeight - halfGap
        )
        drawRects[1].set(
            innerBounds.left + halfWidth + halfGap,
            innerBounds.top,
            innerBounds.right,
            innerBounds.top + halfHeight - halfGap
        )
        drawRects[2].set(
            innerBounds.left,
            innerBounds.top + halfHeight + halfGap,
            innerBounds.left + halfWidth - halfGap,
            innerBounds.bottom
        )
        drawRects[3].set(
            innerBounds.left + halfWidth + halfGap,
            innerBounds.top + halfHeight + halfGap,
            innerBounds.right,
            innerBounds.bottom
        )

        // Only the first four items are drawn. With two or three items, the remaining cells stay
        // empty.
        for (i in 0 until min(count, 4)) {
            val bitmap = thumbnails[i]
            val thumb = thumbsInfo?.get(i)
            val backgroundColor = if ((thumb?.albumType ?: 0) == 0) bgColor else placeholderColor
            bounds.set(drawRects[i])
            if (bitmap == null) {
                drawPlaceholder(canvas, backgroundColor)
            } else {
                drawThumbnail(canvas, bitmap)
            }
        }
    }
}
