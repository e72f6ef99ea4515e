/*
 * Serializes a text layer's attribute, integer size, per-axis scale and rotation to a Parcel;
 * layerWidth, layerHeight and rotation also implement LayerInfo.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class TextLayerInfo(
    val editorTextAttribute: EditorTextAttribute,

    override val layerWidth: Int,
    override val layerHeight: Int,
    val scaleX: Float,
    val scaleY: Float,
    override val rotation: Float
) : LayerInfo, Parcelable {

    /**
     * The attribute is written bare by its own writeToParcel, so it is read first through its
     * creator. The remaining five primitives then follow in the order they were written.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<EditorTextAttribute>().createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This matches ImageLayerInfo's layout minus the light flag, so the two formats are not
     * interchangeable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        editorTextAttribute.writeToParcel(dest, flags)
        dest.writeInt(layerWidth)
        dest.writeInt(layerHeight)
        dest.writeFloat(scaleX)
        dest.writeFloat(scaleY)
        dest.writeFloat(rotation)
    }

    companion object CREATOR : Parcelable.Creator<TextLayerInfo> {
        override fun createFromParcel(parcel: Parcel): TextLayerInfo {
            return TextLayerInfo(parcel)
        }

        override fun newArray(size: Int): Array<TextLayerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
