package app.parcel

import android.os.Parcelable

/**
 * The attribute parcel of one editor layer. layerType: 0 photo, 1 background, 2 text, 3 sticker.
 * Implemented by EditorImageAttribute, EditorBackgroundAttribute and EditorTextAttribute.
 */
interface EditorAttribute : Parcelable {
    val id: Int
    val layerType: Int
    val isLocked: Boolean
    val isLayerTypeTwo: Boolean
    val isLayerTypeOne: Boolean
}
