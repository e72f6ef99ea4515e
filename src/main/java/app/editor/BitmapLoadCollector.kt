/*
 * Crops the owner's original bitmap through its crop view and emits exactly one value to the
 * collector. It emits null when cropping returns nothing. When owner.flag is false it emits a
 * BitmapCache with an empty cache path. When owner.flag is true it saves the bitmap to the disk
 * cache, using the alpha check, and emits null if saving fails.
 */
package app.editor

import app.image.BitmapDiskCache
import app.model2.BitmapCache
import com.brivinor.nativelib.NativeLib
import kotlinx.coroutines.flow.FlowCollector

class BitmapLoadCollector(private val owner: CropPanel) {
    suspend fun collect(collector: FlowCollector<BitmapCache?>) {
        val result = owner.binding.cropImageView.cropBitmap(owner.originalBitmap)
        if (result != null) {
            if (owner.flag) {
                val file =
                    BitmapDiskCache.getInstance().saveBitmap(owner.activity, result, NativeLib.INSTANCE.hasAlpha(result))
                if (file != null) {
                    collector.emit(BitmapCache(bitmap = result, cachePath = file))
                } else {
                    collector.emit(null)
                }
            } else {
                collector.emit(BitmapCache(bitmap = result, cachePath = ""))
            }
        } else {
            collector.emit(null)
        }
    }
}
