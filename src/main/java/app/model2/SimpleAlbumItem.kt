/*
 * Parcelable short form of an album: two ids, a name, an integer type and an optional thumbnail
 * Uri. Its CREATOR comes from ParcelableCreator built with 18.
 */
package app.model2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableCreator

data class SimpleAlbumItem(
    val id: Long,
    val parentGroupId: Long,
    val albumName: String,
    val albumType: Int,
    val thumbUri: Uri?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes two longs, a string, an int and then the Uri. The reader must follow the same order,
     * and writeParcelable also accepts a null thumbUri.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeLong(this.parentGroupId)
        dest.writeString(this.albumName)
        dest.writeInt(this.albumType)
        dest.writeParcelable(this.thumbUri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleAlbumItem> = ParcelableCreator(18) as Parcelable.Creator<SimpleAlbumItem>
    }
}
