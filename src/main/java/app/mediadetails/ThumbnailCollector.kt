package app.mediadetails

import android.graphics.Bitmap
import app.async.MediaUtils
import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes a thumbnail for each entry and emits them as one list.
 */
class ThumbnailCollector(
    private val items: List<FileEntry>,
    private val fragment: FolderPickerSheet,
) {
    /**
     * Decodes a thumbnail for every entry first, then emits all of them together as one list in a
     * single emit.
     */
    suspend fun emitTo(collector: FlowCollector<List<Bitmap?>>) {
        val thumbnails = items.map {
            // The context is fetched for each entry, so detaching the sheet partway through makes
            // the next decode throw.
            val context = fragment.requireContext()
            MediaUtils.decodeBitmapWithGlide(context, it.uri, 256)
        }
        collector.emit(thumbnails)
    }
}
