/*
 * Hands a decoded thumbnail list to the sheet's preview stack; the sheet's binding must be set
 * when a list arrives.
 */
package app.mediadetails

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applier for setting thumbnails
 */
class ThumbnailsApplier(
    private val fragment: FolderPickerSheet,
) : FlowCollector<List<Bitmap?>> {
    override suspend fun emit(thumbnails: List<Bitmap?>) {
        fragment.binding!!.albumPreview.setThumbnails(thumbnails as List<Bitmap>)
    }
}
