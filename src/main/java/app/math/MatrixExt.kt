package app.math

import android.graphics.Matrix

/** The matrix's scale, as MathUtils.getMatrixScale gives it. */
fun Matrix.getScale(): Float = MathUtils.getMatrixScale(this)
