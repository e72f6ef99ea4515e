/*
 * Parcelable image layer attribute holding a cached image path, opacity, optional outline, shadow,
 * adjustment and filter info, plus flip and crop flags.
 */
package app.parcel

import android.os.Parcelable
import app.adjust.AdjustImageInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditorImageAttribute(
    override val id: Int,
    override val layerType: Int,
    override val isLocked: Boolean,
    val imageCachePath: String?,
    val opacity: Float,
    val outline: OutlineInfo?,
    val shadow: ShadowInfo?,
    val flipInfo: FlipInfo,
    val isCropped: Boolean,
    val adjustImageInfo: AdjustImageInfo?,
    val filterInfo: FilterInfo?,
) : EditorAttribute, Parcelable {

    /**
     * Types 2 and 1 are tested as raw numbers, so any other value makes both flags false.
     */
    override val isLayerTypeTwo: Boolean
        get() = layerType == 2

    override val isLayerTypeOne: Boolean
        get() = layerType == 1
}
