/*
 * Parcelable text layer attribute holding the string and its styling: colour, opacity, font name,
 * gravity, size, padding and an optional outline, shadow and background. The secondary constructor
 * fills in defaults for a new layer. The alignment property maps the stored gravity to a text
 * layout alignment.
 */
package app.parcel

import android.content.res.Resources
import android.graphics.Color
import android.os.Parcelable
import android.text.Layout
import android.view.Gravity
import kotlin.math.roundToInt
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditorTextAttribute(
    override val id: Int,
    override val layerType: Int,
    override val isLocked: Boolean,
    val text: String,
    val textColor: Int,
    val textOpacity: Float,
    val textFontName: String?,
    val textGravity: Int,
    val textBgColor: Int,
    val textSize: Float,
    val horizontalPadding: Int,
    val outline: OutlineInfo?,
    val shadow: ShadowInfo?,
    val background: TextBackgroundInfo?,
    val flipInfo: FlipInfo
) : EditorAttribute, Parcelable {
    /**
     * New unlocked type-2 layer sized from system display density, not any context's. At density
     * 2.0, textSize is 56.5 and padding 64.
     */
    constructor(
        text: String,
        textColor: Int = Color.BLACK,
        textFontName: String? = null,
        textGravity: Int = Gravity.CENTER
    ) : this(
        id = -1,
        layerType = 2,
        isLocked = false,
        text = text,
        textColor = textColor,
        textOpacity = 1.0f,
        textFontName = textFontName,
        textGravity = textGravity,
        textBgColor = 0,
        textSize = 28f * Resources.getSystem().displayMetrics.density + 0.5f,
        horizontalPadding = (Resources.getSystem().displayMetrics.density * 32).roundToInt(),
        outline = null,
        shadow = null,
        background = null,
        flipInfo = FlipInfo(false, false)
    )

    /**
     * Text layers built by the secondary constructor use type 2, so this is true for them.
     */
    override val isLayerTypeTwo: Boolean
        get() = layerType == 2

    override val isLayerTypeOne: Boolean
        get() = layerType == 1

    /**
     * Only START or END combined with CENTER_VERTICAL maps to normal or opposite alignment. Any
     * other gravity, including the default CENTER or plain START, centres the text.
     */
    val alignment: Layout.Alignment
        get() = when (textGravity) {
            Gravity.START or Gravity.CENTER_VERTICAL -> Layout.Alignment.ALIGN_NORMAL
            Gravity.END or Gravity.CENTER_VERTICAL -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }
}
