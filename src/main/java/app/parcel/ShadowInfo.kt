/*
 * Carries shadow offsets, color, blur radius and opacity through a Parcel. They are written as
 * float, float, int, int, float and read back in that same order.
 */
package app.parcel

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults give a 20f by 20f offset, black color, blur 16 and opacity 0.4f. No range is
 * checked on any value.
 */
data class ShadowInfo(
    val horizontalOffset: Float = 20f,
    val verticalOffset: Float = 20f,
    val shadowColor: Int = Color.BLACK,
    val blurRadius: Int = 16,
    val shadowOpacity: Float = 0.4f
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(horizontalOffset)
        dest.writeFloat(verticalOffset)
        dest.writeInt(shadowColor)
        dest.writeInt(blurRadius)
        dest.writeFloat(shadowOpacity)
    }

    companion object CREATOR : Parcelable.Creator<ShadowInfo> {
        override fun createFromParcel(parcel: Parcel): ShadowInfo {
            return ShadowInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShadowInfo?> {
            return arrayOfNulls(size)
        }
    }
}
