/*
 * Decodes up to three album thumbnails at size 256 and emits them as one list. For example, five
 * albums give three decodes, and if one of those decodes returns null the list holds two bitmaps.
 */
package app.album3

import android.graphics.Bitmap
import app.async.MediaUtils
import app.model2.SimpleAlbumItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<Bitmap>>.AlbumPreviewCollector(
  albums: ArrayList<SimpleAlbumItem>,
  owner: AlbumGroupSheet
) {
  val collection = if (albums.size > 3) albums.take(3) else albums
  val destination = ArrayList<Bitmap>(collection.size)
  for (item in collection) {
    MediaUtils.decodeBitmapWithGlide(owner.requireContext(), item.thumbUri, 256)?.let(destination::add)
  }
  emit(destination)
}
