/*
 * Serializes an image layer's attribute, light flag, integer size, per-axis scale and rotation to
 * a Parcel; layerWidth, layerHeight and rotation also implement LayerInfo. The attribute is
 * written first by its own writeToParcel, so the constructor reads it first through its creator,
 * before the primitive fields.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ImageLayerInfo(
    val imageAttribute: EditorImageAttribute,
    val isLightOn: Boolean,

    override val layerWidth: Int,
    override val layerHeight: Int,
    val scaleX: Float,
    val scaleY: Float,
    override val rotation: Float
) : LayerInfo, Parcelable {

    constructor(parcel: Parcel) : this(
        parcelableCreator<EditorImageAttribute>().createFromParcel(parcel),
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        imageAttribute.writeToParcel(dest, flags)
        // Stores the flag as 1 or 0; the constructor treats only 1 as true.
        dest.writeInt(if (isLightOn) 1 else 0)
        dest.writeInt(layerWidth)
        dest.writeInt(layerHeight)
        dest.writeFloat(scaleX)
        dest.writeFloat(scaleY)
        dest.writeFloat(rotation)
    }

    companion object CREATOR : Parcelable.Creator<ImageLayerInfo> {
        override fun createFromParcel(parcel: Parcel): ImageLayerInfo {
            return ImageLayerInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageLayerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
