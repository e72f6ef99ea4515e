package app.adjust

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The adjust panel's ten slider values of an image layer, normalized to 0..1 and kept in slider
 * type order (types 0-6 and 9 centre on 0.5; shadow 7 and white 8 start at 0).
 */
@Parcelize
data class AdjustImageInfo(
    val auto: Float = 0.5f,
    val brightness: Float = 0.5f,
    val hue: Float = 0.5f,
    val contrast: Float = 0.5f,
    val grain: Float = 0.5f,
    val saturation: Float = 0.5f,
    val sharpness: Float = 0.5f,
    val shadow: Float = 0f,
    val white: Float = 0f,
    val highlight: Float = 0.5f
) : Parcelable {

    /** The normalized value of slider [type] (0..9). */
    fun valueOf(type: Int): Float = when (type) {
        0 -> auto
        1 -> brightness
        2 -> hue
        3 -> contrast
        4 -> grain
        5 -> saturation
        6 -> sharpness
        7 -> shadow
        8 -> white
        else -> highlight
    }

    /** True when every slider is at its starting value, so the layer needs no adjust pass. */
    fun isDefault(): Boolean = this == AdjustImageInfo()

    fun isIdentity(): Boolean = isDefault()
}
