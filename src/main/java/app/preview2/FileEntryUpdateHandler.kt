/*
 * Handles an album event for the preview screen. On success it shows a toast, swaps the returned
 * entry into the pager list in place, refreshes that page and calls
 * PhotoPreviewActivity.resetPlayback with its position. On error it only shows a toast, and any
 * other event is ignored.
 */
package app.preview2

import android.widget.Toast

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.FileEntry
import app.model2.SuccessResult2

class FileEntryUpdateHandler(private val activity: PhotoPreviewActivity) {
    suspend fun emit(result: AlbumEvent) {
        when (result) {
            is SuccessResult2<*> -> {
                Toast.makeText(activity, activity.getString(2131952185), Toast.LENGTH_LONG).show()
                val pagerAdapter = activity.pagerAdapter
                // Success data must be a FileEntry, or this cast throws.
                val fileEntry = result.data as FileEntry
                val currentItems = pagerAdapter.items
                // Position of the saved entry in the pager, matched by uri
                val number = currentItems.indexOfFirst { it.uri == fileEntry.uri }
                // indexOfFirst gives -1 when no pager item has this uri, and the pager is then
                // left untouched. With duplicate uris, only the first match is replaced.
                if (number != -1) {
                    currentItems[number] = fileEntry
                    pagerAdapter.notifyItemChanged(number)
                }
                if (number != -1) {
                    PhotoPreviewActivity.resetPlayback(activity, number)
                }
            }
            is ErrorResult2 -> {
                Toast.makeText(activity, activity.getString(2131952181), Toast.LENGTH_LONG).show()
            }
            else -> Unit
        }
    }
}
