/*
 * Carries outline width, color and blur radius through a Parcel as a float and two ints, read back
 * in the order they were written.
 */
package app.parcel

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults are width 20f, Color.WHITE and blur 0. The color int is stored and read unchanged.
 */
data class OutlineInfo(
    val outlineWidth: Float = 20f,
    val outlineColor: Int = Color.WHITE,
    val blurRadius: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(outlineWidth)
        dest.writeInt(outlineColor)
        dest.writeInt(blurRadius)
    }

    companion object CREATOR : Parcelable.Creator<OutlineInfo> {
        override fun createFromParcel(parcel: Parcel): OutlineInfo {
            return OutlineInfo(parcel)
        }

        override fun newArray(size: Int): Array<OutlineInfo?> {
            return arrayOfNulls(size)
        }
    }
}
