package helper

import android.graphics.RectF

/**
 * The smallest rectangle holding every point of a list of x, y pairs (e.g. a rectangle's four
 * mapped corners).
 */
fun FloatArray.getBoundsOfPoints(): RectF {
    val bounds = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    var i = 1
    while (i < size) {
        val x = this[i - 1]
        val y = this[i]
        if (x < bounds.left) bounds.left = x
        if (x > bounds.right) bounds.right = x
        if (y < bounds.top) bounds.top = y
        if (y > bounds.bottom) bounds.bottom = y
        i += 2
    }
    return bounds
}
