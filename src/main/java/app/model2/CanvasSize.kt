package app.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CanvasSize(
    val width: Int,
    val height: Int,
    val iconRes: Int,
    val title: String,
    val type: Int,
    val isTint: Boolean = true
) : Parcelable {

    /**
     * Takes title first, always sets type to 0, and defaults isTint to false, unlike the primary
     * constructor's true.
     */
    constructor(
        title: String,
        width: Int,
        height: Int,
        iconRes: Int,
        isTint: Boolean = false
    ) : this(
        width = width,
        height = height,
        iconRes = iconRes,
        type = 0,
        title = title,
        isTint = isTint
    )

    /** Takes title first and keeps the given type; isTint stays true as in the primary constructor. */
    constructor(title: String, width: Int, height: Int, iconRes: Int, type: Int) :
        this(width, height, iconRes, title, type, true)
}
