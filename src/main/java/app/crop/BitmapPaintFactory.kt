package app.crop

import android.graphics.Paint

/**
 * The project roles of the merged ResourceFactory that have callers: kind 0 is a dithered,
 * bitmap-filtering paint (lazy(BitmapPaintFactory(0))); any other kind gives Unit.
 */
class BitmapPaintFactory(@JvmField val index: Int) : () -> Any? {

    override fun invoke(): Any? = when (index) {
        0 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true
            isFilterBitmap = true
        }
        else -> Unit
    }
}
