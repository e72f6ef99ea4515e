/*
 * Parcelable search value made of a type, a display name and a year; its CREATOR comes from
 * ParcelableCreator built with 17.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableCreator

data class SearchInfo(
    val searchType: Int,
    val showName: String,
    val currentYear: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes an int, a string and an int, in that order; the reading side must read back the same
     * types in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.searchType)
        dest.writeString(this.showName)
        dest.writeInt(this.currentYear)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchInfo> = ParcelableCreator(17) as Parcelable.Creator<SearchInfo>
    }
}
