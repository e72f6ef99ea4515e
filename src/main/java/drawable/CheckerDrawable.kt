package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.editor.views.CheckerboardDrawer

/**
 * The grey and white checkerboard shown behind transparent colours, in square cells of [cellSize]
 * px, clipped to the bounds.
 */
class CheckerDrawable(cellSize: Int) : Drawable() {

    private val drawer = CheckerboardDrawer(cellSize.coerceAtLeast(1), 0xFFFFFFFF.toInt(), 0xFFCCCCCC.toInt())
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        canvas.save()
        canvas.clipRect(bounds)
        drawer.drawCheckerboard(canvas, rect)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
