/*
 * Parcelable snapshot of a background layer, pairing its attribute with layer size, per-axis scale
 * and rotation.
 */
package app.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BackgroundLayerInfo(
    val backgroundAttribute: EditorBackgroundAttribute,
    override val layerWidth: Int,
    override val layerHeight: Int,
    val scaleX: Float,
    val scaleY: Float,
    override val rotation: Float
) : LayerInfo, Parcelable
