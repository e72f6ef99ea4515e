/*
 * The emitted list keeps the order of uris, minus any failures. For example, with three uris where
 * the second fails, the first and third bitmaps end up at indices 0 and 1. An empty uris list
 * emits an empty list.
 */
package app.gif

import android.graphics.Bitmap
import android.net.Uri
import app.async.MediaUtils
import com.brivinor.photoeditor.ui.gif.MakeGifActivity
import kotlinx.coroutines.flow.FlowCollector

// 依次解码 uris，跳过解码失败的图片，再一次性发射结果
class GifBitmapLoader(private val uris: ArrayList<Uri>, private val activity: MakeGifActivity) {
    suspend fun load(collector: FlowCollector<ArrayList<Bitmap>>) {
        val bitmapList = run {
            val list = ArrayList<Bitmap>()
            for (uri in uris) {
                val bitmap = MediaUtils.decodeBitmapWithGlide(activity, uri, 2048)
                if (bitmap != null) {
                    list.add(bitmap)
                }
            }
            list
        }
        collector.emit(bitmapList)
    }
}
