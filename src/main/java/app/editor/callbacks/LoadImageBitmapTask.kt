/*
 * Decodes the image at the URI through MediaUtils with 2048 as its size argument, writes the
 * bitmap to the disk cache with a flag from NativeLib's hasAlpha check, and emits the bitmap
 * together with the cache result. If either step returns null, IllegalStateException is thrown and
 * the collector gets nothing.
 */
package app.editor.callbacks

import android.net.Uri
import app.image.BitmapDiskCache
import app.model2.BitmapCache
import app.async.MediaUtils
import com.brivinor.nativelib.NativeLib
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 加载图片 Bitmap 并写入磁盘缓存，再把结果发射给 collector。
 */
class LoadImageBitmapTask(
    private val activity: ImageEditorActivity,
    private val imageUri: Uri,
    continuation: kotlin.coroutines.Continuation<*>? = null
) : suspend (FlowCollector<BitmapCache>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<BitmapCache>) {
        val bitmap = MediaUtils.decodeBitmapWithGlide(
            activity, imageUri, 2048
        ) ?: throw IllegalStateException("loadImageBitmap error")
        val cache = BitmapDiskCache.getInstance()
            .saveBitmap(activity, bitmap, NativeLib.INSTANCE.hasAlpha(bitmap))
            ?: throw IllegalStateException("cacheBitmap error")

        collector.emit(BitmapCache(bitmap, cache))
    }
}
