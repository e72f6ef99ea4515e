/*
 * Holds four floats named for width, height and center X/Y ratios, defaulting to 1, 1, 0.5 and
 * 0.5. It moves them through a Parcel in declaration order, which writeToParcel and the Parcel
 * constructor must both keep.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The properties are var, so an instance can change after it is parceled; the parceled copy keeps
 * the values from the moment of writing.
 */
data class LayoutInfo(
    var widthRatio: Float = 1.0f,
    var heightRatio: Float = 1.0f,
    var centerXRatio: Float = 0.5f,
    var centerYRatio: Float = 0.5f
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(widthRatio)
        dest.writeFloat(heightRatio)
        dest.writeFloat(centerXRatio)
        dest.writeFloat(centerYRatio)
    }

    // Appends the default identity string so distinct instances can be told apart
    override fun toString(): String {
        return "LayoutInfo(widthRatio=$widthRatio, heightRatio=$heightRatio, centerXRatio=$centerXRatio, centerYRatio=$centerYRatio), " +
            super.toString()
    }

    companion object CREATOR : Parcelable.Creator<LayoutInfo> {
        override fun createFromParcel(parcel: Parcel): LayoutInfo {
            return LayoutInfo(parcel)
        }

        override fun newArray(size: Int): Array<LayoutInfo?> {
            return arrayOfNulls(size)
        }
    }
}
