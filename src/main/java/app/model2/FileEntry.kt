/*
 * Carries one media file's metadata and turns it into a Parcel and back. writeToParcel writes
 * every field in constructor order, and CREATOR reads them back in the same order, so the two must
 * change together. Booleans travel as ints, and the two nullable strings travel as possibly-null
 * strings.
 */
package app.model2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One image or video of the gallery, the trash or the private album. Dates are in seconds;
 * duration in milliseconds. The parcel order is the constructor order (app/parcel2
 * ParcelableCreator type 15 reads it the same way).
 */
data class FileEntry(
    @JvmField val systemId: Long,
    @JvmField val uri: Uri,
    @JvmField val name: String,
    @JvmField val bucketId: Long,
    @JvmField val bucketName: String,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val size: Long,
    @JvmField val mimeType: String,
    @JvmField val dateAdded: Long,
    @JvmField val dateTaken: Long,
    @JvmField val dateAddedString: String,
    @JvmField val duration: Long,
    @JvmField val durationString: String,
    @JvmField val isVideo: Boolean,
    @JvmField val relativePath: String,
    @JvmField val exifOrientation: Int = 0,
    @JvmField val expiredAt: Long = 0L,
    @JvmField val sourcePrivateName: String? = null,
    @JvmField val isFavorite: Boolean = false,
    @JvmField val isPrivate: Boolean = sourcePrivateName != null,
    @JvmField val privateRealPath: String? = null
) : Parcelable {

    /**
     * Any entry that is not a video counts as an image.
     */
    val isImage: Boolean
        get() = !isVideo

    /**
     * The match ignores case, so "Image/GIF" is also true.
     */
    val isGif: Boolean
        get() = mimeType.equals("image/gif", ignoreCase = true)

    override fun describeContents(): Int = 0

    /**
     * Adding, removing or moving a write here shifts every later read in CREATOR and in
     * ParcelableCreator type 15.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(systemId)
        dest.writeParcelable(uri, flags)
        dest.writeString(name)
        dest.writeLong(bucketId)
        dest.writeString(bucketName)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeLong(size)
        dest.writeString(mimeType)
        dest.writeLong(dateAdded)
        dest.writeLong(dateTaken)
        dest.writeString(dateAddedString)
        dest.writeLong(duration)
        dest.writeString(durationString)
        // Written as 1 or 0. The readers treat any non-zero int as true.
        dest.writeInt(if (isVideo) 1 else 0)
        dest.writeString(relativePath)
        dest.writeInt(exifOrientation)
        dest.writeLong(expiredAt)
        // May be null. writeString stores the null, and readString returns it.
        dest.writeString(sourcePrivateName)
        dest.writeInt(if (isFavorite) 1 else 0)
        // Written explicitly, not recomputed, so a round trip keeps a value that differs from
        // sourcePrivateName != null.
        dest.writeInt(if (isPrivate) 1 else 0)
        dest.writeString(privateRealPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileEntry> = object : Parcelable.Creator<FileEntry> {
            // All arguments are positional, so isPrivate comes from the parcel and not from its
            // default. A null in any required string or the Uri throws NullPointerException
            // through !!.
            override fun createFromParcel(p: Parcel): FileEntry = FileEntry(
                p.readLong(), p.readParcelable<Uri>(FileEntry::class.java.classLoader)!!, p.readString()!!,
                p.readLong(), p.readString()!!, p.readInt(), p.readInt(), p.readLong(), p.readString()!!,
                p.readLong(), p.readLong(), p.readString()!!, p.readLong(), p.readString()!!,
                p.readInt() != 0, p.readString()!!, p.readInt(), p.readLong(), p.readString(),
                p.readInt() != 0, p.readInt() != 0, p.readString()
            )

            // The array holds only nulls until the platform fills it.
            override fun newArray(size: Int): Array<FileEntry?> = arrayOfNulls(size)
        }
    }
}
