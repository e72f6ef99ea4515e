/*
 * Passes a text background's color int and radius float through a Parcel. The constructor reads
 * the int and then the float, mirroring writeToParcel.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * Both values are required; unlike OutlineInfo and ShadowInfo, no defaults are declared.
 */
data class TextBackgroundInfo(
    val backgroundColor: Int,
    val backgroundRadius: Float
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        dest.writeFloat(backgroundRadius)
    }

    companion object CREATOR : Parcelable.Creator<TextBackgroundInfo> {
        override fun createFromParcel(parcel: Parcel): TextBackgroundInfo {
            return TextBackgroundInfo(parcel)
        }

        override fun newArray(size: Int): Array<TextBackgroundInfo?> {
            return arrayOfNulls(size)
        }
    }
}
