/*
 * Reads every stored watermark material and emits them once as a list of WatermarkMaterialData.
 * Each entry holds the parsed URI and, when loadBitmaps is set, a thumbnail decoded at the given
 * size.
 */
package app.media3

import android.graphics.Bitmap
import android.net.Uri
import app.async.MediaUtils
import app.model2.WatermarkMaterial
import app.model2.WatermarkMaterialData
import kotlinx.coroutines.flow.FlowCollector

class BitmapLoadCoroutine(
    val repository: MediaRepository,
    val loadBitmaps: Boolean,
    val size: Int,
) : suspend (FlowCollector<List<WatermarkMaterialData>>) -> Unit
{

    override suspend fun invoke(collector: FlowCollector<List<WatermarkMaterialData>>) {
        val dao = repository.database.materialDao()
        val iterable1: Iterable<WatermarkMaterial> = dao.getAll()
        // The list keeps getAll's order; with no rows an empty list is emitted.
        val destination = iterable1.map { item ->
            var thumbBitmap: Bitmap? = null
            // With loadBitmaps false the thumbnail stays null and no decoding happens.
            if (loadBitmaps) {
                thumbBitmap = MediaUtils.loadThumbnail(
                    repository.localizedContext,
                    Uri.parse(item.uriString),
                    size
                )
            }
            val uri = Uri.parse(item.uriString)
            WatermarkMaterialData(1, 0, uri, thumbBitmap)
        }
        collector.emit(destination)
    }

}
