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

    /**
     * [base] moved by the [end] - [start] distance times [fraction]; with [base] = [start] this
     * goes from start (fraction 0) to end (fraction 1).
     */
    @JvmStatic
    fun interpolate(end: Float, start: Float, fraction: Float, base: Float): Float =
        base + (end - start) * fraction

    /**
     * A drag ([x] already projected, [dy]) measured along a layer axis turned by [radians]:
     * the x part plus the y drag times sin.
     */
    @JvmStatic
    fun rotatedOffset(radians: Double, dy: Float, x: Double): Double = x + kotlin.math.sin(radians) * dy
}
