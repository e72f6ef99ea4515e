/*
 * Fills a rectangle with a two-color checkerboard, reusing one paint that is created on first draw
 * and recolored before every cell.
 */
package app.editor.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.ceil

class CheckerboardDrawer(
    private val cellSize: Int, private val color1: Int, private val color2: Int
) {
    private val paint by lazy { app.graphics.InterpolationUtils.createPaint(1, true) }

    fun drawCheckerboard(canvas: Canvas, rect: RectF) {
        val c = ceil(rect.width() / cellSize).toInt()
        val r = ceil(rect.height() / cellSize).toInt()
        // Both ranges are inclusive. A width of 100 with cellSize 15 gives ceil(6.67) = 7, so
        // columns 0..7 draw 8 cells that reach 120 px past rect.left.
        for (row in 0..r) {
            // Each row starts with the other color than the row above
            var t = (row and 1) == 0
            for (col in 0..c) {
                paint.color = if (t) color1 else color2
                canvas.drawRect(
                    rect.left + col * cellSize, rect.top + row * cellSize, rect.left + (col + 1) * cellSize, rect.top + (row + 1) * cellSize, paint
                )
                t = !t
            }
        }
    }
}
