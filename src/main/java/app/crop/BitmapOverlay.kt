/*
 * Draws a sticker bitmap as a crop layer, mapped through the layer matrix and then the caller's
 * matrix and clipped to clipRect, adding the outline and handles when isSelected is false.
 */
package app.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import app.editor.views.PaintSupplier
import app.overlay.BaseLayerInfo
import app.overlay.StickerInfo

class BitmapOverlay(context: Context, state: BaseLayerInfo, val textureState: StickerInfo) : CropOverlay(context, state) {
    private val fillPaint by lazy(PaintSupplier(27))
    override val sizeRatio = 0.5f

    override fun drawContent(
        canvas: Canvas,
        isSelected: Boolean,
        matrix: Matrix,
        clipRect: RectF
    ) {
        canvas.save()
        canvas.clipRect(clipRect)
        canvas.drawBitmap(textureState.stickerBitmap, computeTransform(matrix), fillPaint as Paint)
        canvas.restore()
        if (!isSelected) {
            drawHandles(canvas)
        }
    }

    /**
     * This runs after sizeRatio's initialiser, so the first frame is sized with 0.5 rather than 0.
     */
    init {
        updateFrame()
    }
}
