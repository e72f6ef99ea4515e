package app.math

import android.graphics.Matrix
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Reads scale and rotation back out of a 2D transform matrix (scale, rotate and translate only).
 */
object MathUtils {

    private val values = FloatArray(9)

    /**
     * The uniform scale of the matrix: the length of its transformed x axis.
     */
    @JvmStatic
    fun getMatrixScale(matrix: Matrix): Float = synchronized(values) {
        matrix.getValues(values)
        sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y])
    }

    /**
     * The rotation of the matrix in degrees, in (-180, 180], the angle postRotate would have given.
     */
    @JvmStatic
    fun getMatrixRotation(matrix: Matrix): Float = synchronized(values) {
        matrix.getValues(values)
        Math.toDegrees(atan2(values[Matrix.MSKEW_Y].toDouble(), values[Matrix.MSCALE_X].toDouble())).toFloat()
    }
}
