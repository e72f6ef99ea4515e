/*
 * Serializes one layer as a type int, its layout floats and up to three optional detail objects:
 * image, background and text. Each optional is preceded by an int flag, 1 when present and 0 when
 * null. The constructor reads the flags and bodies in the same order that writeToParcel emits
 * them.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class LayerSnapshot(
    val viewLayerType: Int,
    val layoutInfo: LayoutInfo,
    val imageLayerInfo: ImageLayerInfo? = null,
    val backgroundLayerInfo: BackgroundLayerInfo? = null,
    val textLayerInfo: TextLayerInfo? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        LayoutInfo(parcel),
        parcel.let {
            // A flag other than 1 yields null and reads no further data for that slot.
            if (it.readInt() == 1) {
                ImageLayerInfo(parcel)
            } else null
        },
        parcel.let {
            if (it.readInt() == 1) {
                parcelableCreator<BackgroundLayerInfo>().createFromParcel(parcel)
            } else null
        },
        parcel.let {
            if (it.readInt() == 1) {
                TextLayerInfo(parcel)
            } else null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: a snapshot with only text details writes the type, four layout floats, then 0, 0,
     * 1, followed by the text fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(viewLayerType)
        layoutInfo.writeToParcel(dest, flags)
        if (imageLayerInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageLayerInfo.writeToParcel(dest, flags)
        }
        if (backgroundLayerInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            backgroundLayerInfo.writeToParcel(dest, flags)
        }
        if (textLayerInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            textLayerInfo.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LayerSnapshot> {
        override fun createFromParcel(parcel: Parcel): LayerSnapshot {
            return LayerSnapshot(parcel)
        }

        override fun newArray(size: Int): Array<LayerSnapshot?> {
            return arrayOfNulls(size)
        }
    }
}
