/*
 * Captures an editor state as a canvas size, a clip rectangle and an ordered list of layer
 * snapshots, and writes them to a Parcel in that order for the Parcel constructor to read back.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.model2.CanvasSize

data class ImageEditorSnapshot(
    val canvasSize: CanvasSize,
    val clipRect: RectF,
    val layerList: MutableList<LayerSnapshot>
) : Parcelable {
    /**
     * CanvasSize is written bare by its own writeToParcel, with no class name, so it is read
     * directly with its creator rather than with readParcelable.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<CanvasSize>().createFromParcel(parcel),
        parcel.readParcelable(RectF::class.java.classLoader)!!,
        mutableListOf<LayerSnapshot>().apply {
            // Reads the layer count that writeToParcel writes first; a count of 0 gives an empty
            // list.
            repeat(parcel.readInt()) {
                add(LayerSnapshot(parcel))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        canvasSize.writeToParcel(dest, flags)
        dest.writeParcelable(clipRect, flags)
        dest.writeInt(layerList.size)
        layerList.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ImageEditorSnapshot> {
        override fun createFromParcel(parcel: Parcel): ImageEditorSnapshot {
            return ImageEditorSnapshot(parcel)
        }

        override fun newArray(size: Int): Array<ImageEditorSnapshot?> {
            return arrayOfNulls(size)
        }
    }
}
