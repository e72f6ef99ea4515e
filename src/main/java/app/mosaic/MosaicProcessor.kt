package app.mosaic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Pixelates a copy of a bitmap, one pass per effect in order: every cell takes the colour of the
 * source pixel at its centre.
 */
object MosaicProcessor {

    @JvmStatic
    fun process(bitmap: Bitmap, effects: Array<MosaicEffect>): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint()
        for (effect in effects) {
            val size = effect.touchImageWidth
            if (size < 1f) continue
            // Cells start one cell before the offset so the edge left of (x, y) is covered too.
            var top = effect.y - if (effect.y > 0f) size else 0f
            while (top < result.height) {
                var left = effect.x - if (effect.x > 0f) size else 0f
                while (left < result.width) {
                    val cx = (left + size / 2).toInt().coerceIn(0, bitmap.width - 1)
                    val cy = (top + size / 2).toInt().coerceIn(0, bitmap.height - 1)
                    paint.color = bitmap.getPixel(cx, cy)
                    canvas.drawRect(left, top, left + size, top + size, paint)
                    left += size
                }
                top += size
            }
        }
        return result
    }
}
