/*
 * Puts the decoded bitmaps on the dialog's preview view. The binding must still exist when a list
 * arrives.
 */
package app.album3

import android.graphics.Bitmap

class ThumbnailApplier(
    private val bucketSelector: AlbumSelectDialog,
) : suspend (List<Bitmap>) -> Unit {
    override suspend fun invoke(bitmaps: List<Bitmap>) {
        bucketSelector.binding!!.preview.setThumbnails(bitmaps)
    }
}
