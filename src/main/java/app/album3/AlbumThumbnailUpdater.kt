/*
 * Shows the decoded bitmaps in the preview; binding must still exist.
 */
package app.album3

import android.graphics.Bitmap

internal fun AlbumThumbnailUpdater(thumbnails: List<Bitmap>, owner: AlbumGroupSheet) {
  owner.binding!!.albumPreview.setThumbnails(thumbnails)
}
