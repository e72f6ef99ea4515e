package app.parcel

/**
 * A layer view's scale, rotation and translation.
 */
data class TransformInfo(
    val scaleX: Float,
    val scaleY: Float,
    val rotation: Float,
    val translationX: Float,
    val translationY: Float
)
