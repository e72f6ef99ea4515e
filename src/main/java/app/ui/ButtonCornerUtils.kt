/*
 * Rebuilds a MaterialButton's shape appearance so its bottom corners get the given rounded radii.
 * The top-level function forces the top corners square, while the object's method also takes top
 * radii, which default to zero. Both start from the button's current model via toBuilder, so shape
 * settings other than the four corners carry over.
 */
package app.ui

import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CornerFamily

fun setBottomCornerRadii(  button: MaterialButton, bottomLeftRadius: Float = 0f, bottomRightRadius: Float = 0f) {
    val shapeAppearanceModel = button.shapeAppearanceModel.toBuilder()
        .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
        .setTopRightCorner(CornerFamily.ROUNDED, 0f)
        .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftRadius)
        .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightRadius)
        .build()

    // Only this assignment applies the change, because the builder works on a detached copy of the
    // model.
    button.shapeAppearanceModel = shapeAppearanceModel
}

/** The corner helper called through one object; the top corners stay square unless given. */
object ButtonCornerUtils {
    fun setBottomCornerRadii(view: MaterialButton, bottomLeft: Float = 0f, bottomRight: Float = 0f, topLeft: Float = 0f, topRight: Float = 0f) {
        view.shapeAppearanceModel = view.shapeAppearanceModel.toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, topLeft)
            .setTopRightCorner(CornerFamily.ROUNDED, topRight)
            .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft)
            .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight)
            .build()
    }
}
