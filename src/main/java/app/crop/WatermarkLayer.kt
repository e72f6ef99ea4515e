/*
 * Draws a watermark over the crop image, as text or as a bitmap, either as one movable and
 * resizable layer or as a grid tiled across the whole displayed image. updateWatermark sizes the
 * layer for the current mode and runs from init and refresh. fitBitmap rescales the inherited
 * translate matrix so that new content keeps the old on-screen size and centre, and
 * buildTextLayout wraps the text to the layer width. drawContent reads settings on every frame.
 * updateDrag either moves the layer through the base class or, when tiled, shifts the grid phase
 * held in offsetX and offsetY.
 */
package app.crop

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import app.ext.getRectCenter
import app.ext.measureTextSize
import app.editor.views.PaintSupplier as InstanceFactory
import app.math.getScale
import app.overlay.BaseLayerInfo
import app.overlay.WatermarkInfo

import kotlin.math.ceil
import kotlin.math.roundToInt

class WatermarkLayer(context: Context, baseInfo: BaseLayerInfo, watermarkInfo: WatermarkInfo) :
    CropOverlay(context, baseInfo) {
    /**
     * Twenty density-independent pixels in pixels plus 0.5, e.g. density 3 gives 60.5; it is the
     * text size for the untiled text layer and for measuring it.
     */
    val textSize = Resources.getSystem().displayMetrics.density * 20 + 0.5f
    /**
     * Created on first use; textPaint casts its value to TextPaint, so the supplier at this index
     * must return a TextPaint.
     */
    val textPaintLazy = lazy(InstanceFactory(29))
    val bitmapPaintLazy = lazy(BitmapPaintFactory(0))
    var layout: StaticLayout? = null

    var settings = watermarkInfo
    /**
     * Aliases the base class state, so each copy assigned here replaces what CropOverlay uses for
     * the frame and crop rect.
     */
    var baseInfo: BaseLayerInfo
        get() = state
        set(value) { state = value }

    /**
     * Scratch objects reused during drawing and fitting so that no allocation happens per frame.
     */
    val textBounds = Rect()
    val tmpRect = RectF()
    /**
     * Drag distance accumulated in tiled mode; drawing only uses it modulo the cell size, so only
     * its phase inside one cell matters.
     */
    var offsetX = 0f
    var offsetY = 0f

    init {
        // reset=true ignores any saved untiled matrix and refresh=false skips taking a snapshot,
        // so a new layer starts from the content's natural size.
        updateWatermark(reset = true, refresh = false)
    }

    override val sizeRatio: Float get() = if (settings.isTiled) 1.0f else 0.3f

    override val hasSecondHandle: Boolean get() = !settings.isTiled
    override val hasThirdHandle: Boolean get() = !settings.isTiled

    override fun computeCropRect(): RectF {
        // Float.MIN_VALUE marks an unset centre and falls back to the parent rect centre; e.g. a
        // parent 0..1000 wide with layerWidth 300 gives left 350.
        val centerX = baseInfo.centerX.takeIf { it != Float.MIN_VALUE } ?: baseInfo.parentShowRect.centerX()
        val centerY = baseInfo.centerY.takeIf { it != Float.MIN_VALUE } ?: baseInfo.parentShowRect.centerY()
        val left = centerX - baseInfo.layerWidth / 2
        val top = centerY - baseInfo.layerHeight / 2
        return RectF(left, top, left + baseInfo.layerWidth, top + baseInfo.layerHeight)
    }

    override fun drawContent(canvas: Canvas, isDraging: Boolean, baseMatrix: Matrix, imageDisplayRect: RectF) {
        val isTiled = settings.isTiled
        val watermarkMode = settings.watermarkMode
        if (isTiled) {
            // Mode 0 tiles the text, any other mode tiles the bitmap.
            if (watermarkMode == 0) {
                // Clipping to the displayed image keeps tiles that overflow the grid from being
                // drawn outside the picture.
                canvas.save()
                canvas.clipRect(imageDisplayRect)
                canvas.setMatrix(computeTransform(baseMatrix))

                val viewWidth = baseInfo.parentShowRect.width()
                val viewHeight = baseInfo.parentShowRect.height()
                textPaint.textSize = settings.watermarkSize
                // Opacity 0 to 100 maps to alpha 0 to 255: 100 gives 255, 50 gives 127 after
                // truncation.
                val alpha = (settings.watermarkOpacity * 2.55f).toInt()
                val textColor = settings.watermarkTextColor
                textPaint.color =
                    Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor))
                val text = settings.watermarkText ?: ""

                var maxTextWidth = 0
                var lineHeight = 0
                var textBlockHeight = 0

                // textBlockHeight adds each line's height plus 3dp, while lineHeight ends up as
                // the last line's height and is used as the per-line step below.
                for (line in text.split("\n")) {
                    textPaint.getTextBounds(line, 0, line.length, textBounds)
                    lineHeight = textBounds.height()
                    if (textBounds.width() > maxTextWidth) maxTextWidth = textBounds.width()
                    textBlockHeight += (Resources.getSystem().displayMetrics.density * 3).roundToInt() +
                        textBounds.height()
                }

                val angle = settings.watermarkAngle
                val advanceX = maxTextWidth + settings.watermarkSpacing
                // Interleaving is a percentage of one horizontal step: 50 with advanceX 200 shifts
                // odd rows by 100.
                val blockOffset = settings.watermarkInterLeaving / 100f * advanceX
                val advanceY = textBlockHeight + settings.watermarkSpacing
                // Two extra cells cover the partial cells at both edges once the grid is shifted,
                // e.g. viewWidth 1000 with advanceX 300 gives ceil(3.34)+2 = 6, and the column
                // loop from -1 then draws 7 cells.
                val columns = ceil(viewWidth / advanceX).toInt() + 2
                val rows = ceil(viewHeight / advanceY).toInt() + 2

                // Kotlin's % keeps the sign of offsetX, e.g. offsetX -50 with advanceX 300 gives
                // -50-300-blockOffset, so the first column always starts left of the visible area.
                val startX = offsetX % advanceX - advanceX - blockOffset
                // The phase uses a period of two rows so that even rows stay unshifted and odd
                // rows stay staggered while dragging vertically.
                val startY = offsetY % (advanceY * 2) / (advanceY * 2) * (advanceY * 2) - advanceY * 2

                canvas.translate(startX, startY)

                var rowY = 0f
                for (row in -1..rows) {
                    // For row -1, row % 2 is -1, so it takes the staggered offset like every other
                    // odd row.
                    var x = if (row % 2 == 0) 0f else blockOffset
                    for (col in -1 until columns) {
                        canvas.save()
                        // Each text block turns about its own centre, so the grid keeps its layout
                        // while every block is tilted by the angle.
                        canvas.rotate(angle, maxTextWidth / 2f + x, textBlockHeight / 2f + rowY)
                        for ((index, line) in text.split("\n").withIndex()) {
                            // Subtracting half of ascent plus descent centres the glyphs
                            // vertically on lineHeight / 2.
                            val baseline = lineHeight / 2f + rowY - (textPaint.ascent() + textPaint.descent()) / 2
                            // Each line is centred horizontally within the widest line's width.
                            val textX = (maxTextWidth - textPaint.measureText(line)) / 2f + x
                            val lineSpacing = Resources.getSystem().displayMetrics.density * 3 + 0.5f
                            canvas.drawText(line, textX, (lineSpacing + lineHeight) * index + baseline, textPaint)
                        }
                        canvas.restore()
                        x += advanceX
                    }
                    rowY += advanceY
                }
                canvas.restore()

                if (!isDraging) drawHandles(canvas)
            } else {
                // With no bitmap the method returns before any save, so the canvas stays balanced
                // and no handles are drawn.
                val bitmap = settings.watermarkBitmap ?: return
                canvas.save()
                canvas.clipRect(imageDisplayRect)
                canvas.setMatrix(computeTransform(baseMatrix))

                val viewWidth = baseInfo.parentShowRect.width()
                val viewHeight = baseInfo.parentShowRect.height()
                // Each tile is one twelfth of the view width, with its height keeping the bitmap's
                // aspect, e.g. a 1200 wide view and a 400x200 bitmap give 100x50.
                val targetWidth = viewWidth / 12f
                val targetHeight = bitmap.height * targetWidth / bitmap.width
                val bitmapPaint = bitmapPaintLazy.value as Paint
                bitmapPaint.alpha = (settings.watermarkOpacity * 2.55f).toInt()
                // Size 20 draws tiles at 1:1, 10 at half size; the scale pivots on the parent
                // centre.
                val scale = settings.watermarkSize / 20f
                canvas.scale(scale, scale, baseInfo.parentShowRect.centerX(), baseInfo.parentShowRect.centerY())

                val angle = settings.watermarkAngle
                val advanceX = targetWidth + settings.watermarkSpacing
                val blockOffset = settings.watermarkInterLeaving / 100f * advanceX
                val advanceY = targetHeight + settings.watermarkSpacing
                // Below scale 1 the scaled grid must span more cells to reach every edge. The row
                // margin stays even so the stagger pattern is kept.
                val spareX = ceil((viewWidth / scale - viewWidth).coerceAtLeast(0f) / 2 / advanceX).toInt()
                val spareY = ceil((viewHeight / scale - viewHeight).coerceAtLeast(0f) / 2 / (advanceY * 2)).toInt() * 2
                // Spare cells are added on both sides, e.g. width 1000, scale 0.5 and advanceX 110
                // give ceil(500 / 110) = 5 extra columns per side.
                val columns = ceil(viewWidth / advanceX).toInt() + 2 + spareX * 2
                val rows = ceil(viewHeight / advanceY).toInt() + 2 + spareY * 2

                // The start moves left and up by the spare cells as well, so the enlarged grid
                // stays centred on the view.
                val startX = offsetX % advanceX - advanceX - blockOffset - spareX * advanceX
                val startY = offsetY % (advanceY * 2) / (advanceY * 2) * (advanceY * 2) - advanceY * 2 - spareY * advanceY

                canvas.translate(startX, startY)

                var rowY = 0f
                for (row in -1..rows) {
                    var x = if (row % 2 == 0) 0f else blockOffset
                    for (col in -1 until columns) {
                        canvas.save()
                        // tmpRect holds the destination cell, and its centre is the pivot for the
                        // rotation.
                        tmpRect.set(x, rowY, x + targetWidth, rowY + targetHeight)
                        canvas.rotate(angle, tmpRect.centerX(), tmpRect.centerY())
                        canvas.drawBitmap(bitmap, null, tmpRect, bitmapPaint)
                        canvas.restore()
                        x += advanceX
                    }
                    rowY += advanceY
                }
                canvas.restore()

                if (!isDraging) drawHandles(canvas)
            }
        } else {
            if (watermarkMode == 0) {
                canvas.save()
                canvas.clipRect(imageDisplayRect)
                canvas.setMatrix(computeTransform(baseMatrix))
                // The 12 pixel shift is half of the 24 pixels of vertical padding added to the
                // layer height in updateWatermark; the horizontal padding is handled by the
                // layout's centred alignment across the full layer width.
                canvas.translate(0f, 12f)
                layout?.draw(canvas)
                canvas.restore()

                if (!isDraging) drawHandles(canvas)
            } else {
                canvas.save()
                canvas.clipRect(imageDisplayRect)
                // A missing bitmap draws nothing here but still balances the save and draws the
                // handles.
                settings.watermarkBitmap?.let { bitmap ->
                    val bitmapPaint = bitmapPaintLazy.value as Paint
                    bitmapPaint.alpha = (settings.watermarkOpacity * 2.55f).toInt()
                    canvas.drawBitmap(bitmap, computeTransform(baseMatrix), bitmapPaint)
                }
                canvas.restore()

                if (!isDraging) drawHandles(canvas)
            }
        }
    }

    /**
     * Tiled drags turn screen deltas into image units by dividing by the display scale, e.g. dx 30
     * at scale 1.5 moves 20.
     */
    override fun updateDrag(x: Float, y: Float, dx: Float, dy: Float) {
        if (settings.isTiled) {
            val scale = displayMatrix.getScale()
            val blockScale = settings.watermarkSize / 20f
            val ddx = dx / scale
            val ddy = dy / scale
            if (settings.watermarkMode == 1 && settings.isTiled) {
                // Bitmap tiles are drawn under an extra canvas scale, so the offset is divided by
                // it too: 20 at blockScale 0.5 becomes 40, keeping tiles under the finger.
                offsetX += ddx / blockScale
                offsetY += ddy / blockScale
            } else {
                offsetX += ddx
                offsetY += ddy
            }
        } else {
            // Untiled layers move with the base class's drag handling.
            super.updateDrag(x, y, dx, dy)
        }
    }

    val textPaint: TextPaint
        get() = textPaintLazy.value as TextPaint

    /**
     * Sizes the layer for the current mode. reset drops any saved untiled matrix, and refresh when
     * tiling saves the untiled size and matrix so that a later untiled call can restore them.
     */
    fun updateWatermark(reset: Boolean, refresh: Boolean) {
        val matrix = translateMatrix
        if (settings.isTiled) {
            val oldInfo = baseInfo
            // A tiled layer covers the whole parent rect, so its frame matches the visible image
            // area.
            baseInfo = oldInfo.copy(
                layerWidth = baseInfo.parentShowRect.width().toInt(),
                layerHeight = baseInfo.parentShowRect.height().toInt()
            )
            if (!reset && refresh) {
                settings = settings.copy(
                    unTiledLayerWidth = oldInfo.layerWidth,
                    unTiledLayerHeight = oldInfo.layerHeight,
                    unTiledWatermarkMatrix = Matrix(matrix)
                )
            }
            updateFrame()
        } else {
            if (settings.watermarkMode == 0) {
                // requireNotNull throws IllegalArgumentException with this message when text mode
                // has no text.
                val text = requireNotNull(settings.watermarkText) {
                    "Watermark mode is WatermarkMode.MODE_TEXT, text can't be null."
                }
                textPaint.textSize = textSize
                val textSize = text.measureTextSize(textPaint, -1)
                val textWidth = textSize.first.toFloat()
                val textHeight = textSize.second.toFloat()
                // 48 horizontal and 24 vertical pixels of padding surround the measured text.
                val newWidth = (textWidth + 48).toInt()
                val newHeight = (textHeight + 24).toInt()
                val m = if (!reset && settings.unTiledWatermarkMatrix != null) {
                    settings.unTiledWatermarkMatrix
                } else {
                    null
                }
                if (m != null) {
                    // Restoring the saved matrix and the size it was made for lets fitBitmap
                    // rescale from that state to the new content size while keeping its on-screen
                    // centre.
                    matrix.set(m)
                    baseInfo = baseInfo.copy(
                        layerWidth = settings.unTiledLayerWidth,
                        layerHeight = settings.unTiledLayerHeight
                    )
                    fitBitmap(newWidth, newHeight)
                } else {
                    baseInfo = baseInfo.copy(
                        layerWidth = newWidth,
                        layerHeight = newHeight
                    )
                    updateFrame()
                }
                // The layout is rebuilt after the size changes because it wraps at
                // baseInfo.layerWidth.
                buildTextLayout()
            } else {
                val bitmap = requireNotNull(settings.watermarkBitmap) {
                    "Watermark mode is WatermarkMode.MODE_IMAGE, bitmap can't be null."
                }
                val width = bitmap.width
                val height = bitmap.height
                val m = if (!reset && settings.unTiledWatermarkMatrix != null) {
                    settings.unTiledWatermarkMatrix
                } else {
                    null
                }
                if (m != null) {
                    matrix.set(m)
                    baseInfo = baseInfo.copy(
                        layerWidth = settings.unTiledLayerWidth,
                        layerHeight = settings.unTiledLayerHeight
                    )
                    fitBitmap(width, height)
                } else {
                    baseInfo = baseInfo.copy(layerWidth = width, layerHeight = height)
                    updateFrame()
                }
            }
        }
    }

    /**
     * Scales so that the longer side of the new content matches the longer displayed side of the
     * current layer. E.g. a 200x100 layer at scale 1.5 shows 300x150; new content of 400x100 gives
     * newScale 300/400 = 0.75 and extraScale 0.5.
     */
    fun fitBitmap(newWidth: Int, newHeight: Int) {
        val matrix = translateMatrix
        val currentScale = matrix.getScale()
        val currentWidth = baseInfo.layerWidth * currentScale
        val currentHeight = baseInfo.layerHeight * currentScale
        val size = if (newWidth > newHeight) newWidth else newHeight
        var newScale = currentWidth / size

        if (currentWidth <= currentHeight) {
            newScale = currentHeight / size
        }

        val viewRectF = tmpRect.apply {
            set(0f, 0f, baseInfo.layerWidth.toFloat(), baseInfo.layerHeight.toFloat())
        }
        // The old centre is mapped before postScale so that it records where the layer sat on
        // screen before rescaling.
        var center = viewRectF.getRectCenter()
        matrix.mapPoints(center)
        val extraScale = newScale / currentScale
        matrix.postScale(extraScale, extraScale)

        viewRectF.set(0f, 0f, newWidth.toFloat(), newHeight.toFloat())
        val newCenter = viewRectF.getRectCenter()
        matrix.mapPoints(newCenter)

        // Translating by the difference puts the new content's mapped centre onto the old one.
        matrix.postTranslate(center[0] - newCenter[0], center[1] - newCenter[1])
        baseInfo = baseInfo.copy(layerWidth = newWidth, layerHeight = newHeight)
    }

    fun buildTextLayout() {
        val textColor = settings.watermarkTextColor
        val alpha = (settings.watermarkOpacity * 2.55f).toInt()
        textPaint.color = Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor))
        textPaint.textSize = textSize
        val text = requireNotNull(settings.watermarkText) {
            "Watermark mode is ${settings.watermarkMode}, text can't be null."
        }
        // Wrapping width is the layer width, padding included, and centred alignment splits that
        // padding evenly across the line.
        layout = StaticLayout.Builder
            .obtain(text, 0, text.length, textPaint, baseInfo.layerWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .build()
    }

    /**
     * Tiled layers are simply resized to the parent rect. Untiled ones are refitted to the current
     * text with the same padding, keeping their centre, and the text layout is rebuilt. The
     * corners are updated in both cases.
     */
    fun refresh() {
        if (settings.isTiled) {
            updateWatermark(false, false)
        } else {
            textPaint.textSize = textSize
            val textSize = settings.watermarkText.orEmpty().measureTextSize(textPaint, -1)
            fitBitmap((textSize.first.toFloat() + 48).toInt(), (textSize.second.toFloat() + 24).toInt())
            buildTextLayout()
        }
        updateCorners()
    }
}
