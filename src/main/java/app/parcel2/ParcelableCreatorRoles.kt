package app.parcel2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.model2.CanvasSize
import app.model2.FileEntry
import app.model2.GradientData
import app.model2.SearchInfo
import app.model2.SimpleAlbumItem

/**
 * Parcelable.Creator that builds one of several parcelable types, selected by [type].
 */
class ParcelableCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * Type numbers here must match createFromParcel: 14 to 18 each map to one class. The cast works
     * because every JVM reference array is an Object[], but storing an element of another class in
     * the result throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> = when (type) {
        14 -> arrayOfNulls<CanvasSize?>(size)
        15 -> arrayOfNulls<FileEntry?>(size)
        16 -> arrayOfNulls<GradientData?>(size)
        17 -> arrayOfNulls<SearchInfo?>(size)
        else -> arrayOfNulls<SimpleAlbumItem?>(size)
    } as Array<Any?>

    override fun createFromParcel(p: Parcel): Any = createLegacyValue(p, type)

    /**
     * Type 14 and types 15 to 18 read bare values in a fixed sequence, with no field ids.
     * Inserting, removing or reordering a read shifts every later value.
     */
    private fun createLegacyValue(p: Parcel, type: Int): Any = when (type) {
        14 -> {
            // The string is stored between the third and the fourth int.
            val first = p.readInt()
            val second = p.readInt()
            val third = p.readInt()
            val label = p.readString()
            val fourth = p.readInt()
            // The trailing boolean is an int where any non-zero value means true. It is read after
            // fourth, because Kotlin evaluates arguments left to right.
            CanvasSize(first, second, third, label!!, fourth, p.readInt() != 0)
        }
        // The reads happen in argument order, so the argument order is the wire order. Reordering
        // constructor parameters changes the layout, and that applies to types 16 to 18 as well.
        // The booleans are ints where any non-zero value means true.
        15 -> FileEntry(p.readLong(), p.readParcelable<Uri>(FileEntry::class.java.classLoader)!!, p.readString()!!, p.readLong(), p.readString()!!, p.readInt(), p.readInt(), p.readLong(), p.readString()!!, p.readLong(), p.readLong(), p.readString()!!, p.readLong(), p.readString()!!, p.readInt() != 0, p.readString()!!, p.readInt(), p.readLong(), p.readString(), p.readInt() != 0, p.readInt() != 0, p.readString())
        16 -> GradientData(p.readString(), p.createStringArrayList())
        17 -> SearchInfo(p.readInt(), p.readString()!!, p.readInt())
        // The Uri is read last, using SimpleAlbumItem's class loader.
        else -> SimpleAlbumItem(p.readLong(), p.readLong(), p.readString()!!, p.readInt(), p.readParcelable<Uri>(SimpleAlbumItem::class.java.classLoader))
    }
}
