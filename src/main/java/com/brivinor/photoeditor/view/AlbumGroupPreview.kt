/*
 * Draws an album cover as a square stack of thumbnails centred in the view. Each image is
 * centre-cropped into a rounded square, and each square shifts diagonally by stackOffset, so the
 * last one lands at the bottom-right and is drawn on top at full opacity. onSizeChanged fixes the
 * centred square that onDraw lays the stack out in, and setThumbnails replaces the list and
 * requests a redraw. With no thumbnails, onDraw paints an empty outlined square instead. Colours,
 * sizes, the icon and its scale are read once in the constructor.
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

class AlbumGroupPreview : View {

    /**
     * Null entries are drawn as placeholder squares with the icon. An empty list selects the empty
     * outlined square.
     */
    private val thumbnails = mutableListOf<Bitmap?>()
    /**
     * The scratch path and rectangles are reused across draws. innerRect holds the square of the
     * current stack item and moves as the loop advances.
     */
    private val clipPath = Path()
    private val innerRect = RectF()
    /**
     * Set only in onSizeChanged, so it stays empty until the view has been laid out.
     */
    private val outerRect = RectF()
    private val tmpRect = RectF()
    private val paint = run {
        lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    }
    private val bgPaint = run {
        lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL } }
    }
    private val imagePaint = run {
        lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    }
    private val strokeColor: Int
    private val bgColor: Int
    private val strokeWidth: Float
    private val cornerRadius: Float
    private val iconScale: Float
    private val iconTint: Int
    private var icon: Drawable? = null
    private val stackOffset: Float

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val ta = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.AlbumGroupPreview)
        iconTint = ta.getColor(
            6,
            ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorOnSurface, 120)
        )
        strokeColor = ta.getColor(
            1,
            ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorOnSurface, 120)
        )
        bgColor = ta.getColor(
            0,
            ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceContainerLow, 120)
        )
        strokeWidth = ta.getDimension(3, 1.dp<Float>())
        cornerRadius = ta.getDimension(2, 6.dp<Float>())
        stackOffset = ta.getDimension(7, 3.dp<Float>())
        // default icon drawable resource
        val iconRes = ta.getResourceId(
            4,
            2131231053
        )
        // A resource id of 0 leaves icon null, and placeholder squares are then drawn without an
        // icon. The tint is applied once here, not on each draw.
        if (iconRes != 0) {
            icon = AppCompatResources.getDrawable(context, iconRes)
            icon?.setTint(iconTint)
        }
        iconScale = ta.getFloat(5, 0.4f)
        ta.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses the shorter side so the stack is square. A 200 by 120 view gives size 120 and
        // outerRect (40, 0, 160, 120).
        val size = min(w, h).toFloat()
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        outerRect.set(left, top, left + size, top + size)
    }

    override fun onDraw(canvas: Canvas) {
        if (thumbnails.isEmpty()) {
            paint.value.style = Paint.Style.FILL
            paint.value.color = bgColor
            canvas.drawRoundRect(
                outerRect,
                cornerRadius,
                cornerRadius,
                paint.value
            )
            paint.value.style = Paint.Style.STROKE
            paint.value.color = strokeColor
            paint.value.strokeWidth = strokeWidth
            tmpRect.set(outerRect)
            // A stroke is centred on the rectangle edge, so insetting by half its width keeps the
            // whole outline inside outerRect.
            tmpRect.inset(strokeWidth / 2f, strokeWidth / 2f)
            canvas.drawRoundRect(
                tmpRect,
                cornerRadius,
                cornerRadius,
                paint.value
            )
            return
        }

        // Shrinks each square so the full stack still fits in outerRect. With width 120,
        // stackOffset 3 and three items, baseSize is 114 and the squares start at offsets 0, 3 and
        // 6, the last ending at 120.
        val baseSize = outerRect.width() - stackOffset * (thumbnails.size - 1)

        // 层叠显示
        innerRect.set(
            outerRect.left,
            outerRect.top,
            outerRect.left + baseSize,
            outerRect.top + baseSize
        )
        thumbnails.forEachIndexed { index, bitmap ->
            val isLast = index == thumbnails.size - 1
            if (bitmap == null) {
                bgPaint.value.style = Paint.Style.FILL
                bgPaint.value.color = bgColor
                tmpRect.set(innerRect)
                tmpRect.inset(strokeWidth / 2, strokeWidth / 2)
                // Alpha is set after color because setting the colour also replaces the paint's
                // alpha. Earlier items are dimmed to 120 so the top one stands out.
                bgPaint.value.alpha = when {
                    isLast -> 255
                    else -> 120
                }
                canvas.drawRoundRect(
                    tmpRect,
                    cornerRadius,
                    cornerRadius,
                    bgPaint.value
                )
                paint.value.style = Paint.Style.STROKE
                paint.value.color = strokeColor
                // The top item also gets an outline on the inset rectangle. Earlier items switch
                // to a half-width stroke before the outer outline below.
                if (isLast) {
                    canvas.drawRoundRect(
                        tmpRect,
                        cornerRadius,
                        cornerRadius,
                        paint.value
                    )
                } else {
                    paint.value.strokeWidth = strokeWidth / 2
                }
                canvas.drawRoundRect(
                    innerRect,
                    cornerRadius,
                    cornerRadius,
                    paint.value
                )
                if (icon != null) {
                    // The icon is a square sized at iconScale of the item: at 114 px and 0.4 it is
                    // 45.6 px, truncated to whole pixels by setBounds.
                    val iconSize = min(innerRect.width(), innerRect.height()) * iconScale
                    val centerX = innerRect.centerX()
                    val centerY = innerRect.centerY()
                    val left = centerX - iconSize / 2f
                    val top = centerY - iconSize / 2f
                    icon?.setBounds(
                        left.toInt(),
                        top.toInt(),
                        (left + iconSize).toInt(),
                        (top + iconSize).toInt()
                    )
                    icon?.draw(canvas)
                }
            } else {
                // The clip is undone in finally so it cannot carry over to later items or to the
                // outline drawn after it.
                val saveCount = canvas.save()
                try {
                    tmpRect.set(innerRect)
                    tmpRect.inset(strokeWidth / 2, strokeWidth / 2)
                    clipPath.reset()
                    clipPath.addRoundRect(
                        tmpRect,
                        cornerRadius,
                        cornerRadius,
                        Path.Direction.CW
                    )
                    canvas.clipPath(clipPath)

                    val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                    val innerRatio = innerRect.width() / innerRect.height()
                    // Centre-crops the bitmap to the item's aspect ratio. A 400 by 200 bitmap
                    // drawn into a square is the wider one, so w is 200, l is 100 and the source
                    // is (100, 0, 300, 200). A taller bitmap is cropped at top and bottom instead.
                    val srcRect = if (bitmapRatio > innerRatio) {
                        val w = bitmap.height * innerRatio
                        val l = (bitmap.width - w) / 2f
                        RectF(l, 0f, l + w, bitmap.height.toFloat())
                    } else {
                        val h = bitmap.width / innerRatio
                        val t = (bitmap.height - h) / 2f
                        RectF(0f, t, bitmap.width.toFloat(), t + h)
                    }

                    // Filling first means transparent or dimmed pixels show the background colour
                    // rather than the items beneath.
                    paint.value.style = Paint.Style.FILL
                    paint.value.color = bgColor
                    canvas.drawRoundRect(
                        tmpRect,
                        cornerRadius,
                        cornerRadius,
                        paint.value
                    )
                    imagePaint.value.alpha = when {
                        isLast -> 255
                        else -> 120
                    }
                    // The destination is the full innerRect, but the clip to the inset rectangle
                    // trims half a stroke width from every edge.
                    canvas.drawBitmap(
                        bitmap, Rect(
                            srcRect.left.toInt(),
                            srcRect.top.toInt(),
                            srcRect.right.toInt(),
                            srcRect.bottom.toInt()
                        ), innerRect, imagePaint.value
                    )
                } finally {
                    canvas.restoreToCount(saveCount)
                }

                // Drawn after the clip is restored so the outline is not cut off. Only the top
                // item gets the full stroke width.
                paint.value.style = Paint.Style.STROKE
                paint.value.color = strokeColor
                paint.value.strokeWidth = when {
                    isLast -> strokeWidth
                    else -> strokeWidth / 2
                }
                canvas.drawRoundRect(
                    tmpRect,
                    cornerRadius,
                    cornerRadius,
                    paint.value
                )
            }

            // Moves the next item down and right by stackOffset, so later items overlap and cover
            // earlier ones.
            innerRect.offset(stackOffset, stackOffset)
        }
    }

    /**
     * The bitmaps are copied into the internal list, so later changes to the caller's list do not
     * affect drawing until this is called again.
     */
    fun setThumbnails(thumbnails: List<Bitmap>) {
        this.thumbnails.clear()
        if (thumbnails.isNotEmpty()) {
            this.thumbnails.addAll(thumbnails)
        }
        invalidate()
    }
}
