/*
 * Holds horizontal and vertical flip flags and moves them through a Parcel, with each Boolean
 * stored as an Int.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

data class FlipInfo(
    val isFlipHorizontal: Boolean,
    val isFlipVertical: Boolean
) : Parcelable {

    /**
     * Reads horizontal then vertical, matching writeToParcel. Only 1 means true, so any other
     * stored int reads as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1, parcel.readInt() == 1
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isFlipHorizontal) 1 else 0)
        dest.writeInt(if (isFlipVertical) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FlipInfo> {
        override fun createFromParcel(parcel: Parcel): FlipInfo = FlipInfo(parcel)
        override fun newArray(size: Int): Array<FlipInfo?> = arrayOfNulls(size)
    }
}
