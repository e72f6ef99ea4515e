package util

/**
 * The same angle in degrees within [0, 360): -90 gives 270, 360 gives 0.
 */
fun normalizeAngle(angle: Float): Float {
    val a = angle % 360f
    return if (a < 0f) a + 360f else a
}
