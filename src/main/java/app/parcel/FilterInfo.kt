/*
 * Carries one filter's settings (a name, a list of LUT asset strings, an integer shader key and an
 * intensity) through a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

data class FilterInfo(
    val filterName: String,
    val lutAssets: List<String>,
    val fragShaderKey: Int,
    val intensity: Float
) : Parcelable {

    /**
     * True only when there are no LUT assets, the shader key is 0 and intensity is exactly 1.0f,
     * so 0.999f already counts as non-identity.
     */
    val isIdentity: Boolean
        get() = lutAssets.isEmpty() && fragShaderKey == 0 && intensity == 1.0f

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: emptyList(),
        parcel.readInt(),
        parcel.readFloat()
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filterName)
        dest.writeStringList(lutAssets)
        dest.writeInt(fragShaderKey)
        dest.writeFloat(intensity)
    }

    companion object CREATOR : Parcelable.Creator<FilterInfo> {
        override fun createFromParcel(parcel: Parcel): FilterInfo = FilterInfo(parcel)
        override fun newArray(size: Int): Array<FilterInfo?> = arrayOfNulls(size)
    }
}
