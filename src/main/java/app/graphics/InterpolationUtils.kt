package app.graphics

import android.graphics.Paint

/**
 * Paint helpers shared by the views' paint suppliers.
 */
object InterpolationUtils {

    /**
     * A new paint with the given flags (1 is Paint.ANTI_ALIAS_FLAG) and dithering on or off.
     */
    @JvmStatic
    fun createPaint(flags: Int, dither: Boolean): Paint = Paint(flags).apply { isDither = dither }
}
