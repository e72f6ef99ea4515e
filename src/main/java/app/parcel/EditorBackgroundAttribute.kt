/*
 * Parcelable background layer attribute holding a cached image path and a colour array, both
 * nullable, plus opacity, an optional border and flip state. Equality and hashing are written by
 * hand so that two attributes whose colour arrays hold the same values match, since the data class
 * default would compare the arrays by reference.
 */
package app.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditorBackgroundAttribute(
    override val id: Int,
    override val layerType: Int,
    override val isLocked: Boolean,
    val bgCachePath: String?,
    val bgColor: IntArray?,
    val opacity: Float,
    val border: BackgroundBorderInfo?,
    val flipInfo: FlipInfo
) : EditorAttribute, Parcelable {
    /**
     * Builds a new layer with id -1 and type 1. It is unlocked, fully opaque, has no border and is
     * not flipped.
     */
    constructor(bgCachePath: String?, bgColor: IntArray?) : this(
        id = -1, layerType = 1, isLocked = false,
        bgCachePath = bgCachePath, bgColor = bgColor, opacity = 1.0f, border = null,
        flipInfo = FlipInfo(isFlipHorizontal = false, isFlipVertical = false)
    )

    override val isLayerTypeTwo: Boolean
        get() = layerType == 2

    override val isLayerTypeOne: Boolean
        get() = layerType == 1

    // Compares the colour array by content; isLocked is not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match keeps equality symmetric, and a null other fails here too.
        if (javaClass != other?.javaClass) return false
        other as EditorBackgroundAttribute
        if (id != other.id) return false
        if (layerType != other.layerType) return false
        if (bgCachePath != other.bgCachePath) return false
        // A null array and a non-null array never match, while two nulls pass.
        if (bgColor != null) {
            if (other.bgColor == null) return false
            if (!bgColor.contentEquals(other.bgColor)) return false
        } else if (other.bgColor != null) return false
        if (opacity != other.opacity) return false
        if (border != other.border) return false
        if (flipInfo != other.flipInfo) return false
        return true
    }

    /**
     * The hash mirrors equals: it leaves out isLocked and hashes the array by content, so equal
     * attributes hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + layerType
        result = 31 * result + (bgCachePath?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.contentHashCode() ?: 0)
        result = 31 * result + opacity.hashCode()
        result = 31 * result + (border?.hashCode() ?: 0)
        result = 31 * result + flipInfo.hashCode()
        return result
    }
}
