/*
 * Flow body that decodes thumbnails for the given buckets and emits them as one list. Each item
 * must be an AlbumBucket. Its cover URI string is used when it is non-empty; otherwise the uri of
 * its first media entry is used. Each bitmap is decoded at 256 through MediaUtils, and items whose
 * decode gives null are dropped by mapNotNull.
 */
package app.album3

import android.graphics.Bitmap
import android.net.Uri
import app.async.MediaUtils
import app.model2.AlbumBucket
import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

class AlbumThumbnailCollector(
    val list: List<*>,
    private val bucketSelector: AlbumSelectDialog,
) : suspend (FlowCollector<List<Bitmap>>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<List<Bitmap>>) {
        val bitmaps = list.mapNotNull { item ->
            val album = item as AlbumBucket
            // If we have a cover image, use it to get the thumbnail.
            val url = album.coverInfo?.coverImageUriString.let { url ->
                when {
                    !url.isNullOrEmpty() -> {
                        Uri.parse(url)
                    }

                    else -> {
                        (album.mediaList.first() as FileEntry).uri
                    }
                }
            }
            // Load the thumbnail.
            MediaUtils.decodeBitmapWithGlide(bucketSelector.requireContext(), url, 256)
        }
        flowCollector.emit(bitmaps)
    }
}
