/*
 * Turns a filter description into a GL filter and emits it to the flow. With no LUT assets it
 * emits a plain BaseGlFilter; otherwise it decodes every asset into a bitmap and emits one
 * MultiTextureFilter whose fragment shader comes from decrypting fragShaderKey.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.model2.PhotoFilterData
import com.brivinor.cryptlib.CryptLib
import kotlinx.coroutines.flow.FlowCollector
import photoeditor.filter.BaseGlFilter
import photoeditor.filter.MultiTextureFilter

suspend fun FilterPanel2.loadFilterAssets(filter: PhotoFilterData, flow: FlowCollector<BaseGlFilter>) {
    if (filter.lutAssets.isEmpty()) {
        // 0、原图
        flow.emit(BaseGlFilter(activity))
    } else {
        val bitmapList = mutableListOf<Bitmap>()
        filter.lutAssets.forEach {
            // Each entry is cast to String and opened as an app asset, and use closes the stream
            // once decoding finishes.
            val bd = activity.assets.open(it as String).use { stream -> BitmapFactory.decodeStream(stream) }
            bitmapList.add(bd)
        }
        flow.emit(MultiTextureFilter(activity, bitmapList, fragmentShader = CryptLib.INSTANCE.decryptString(filter.fragShaderKey)))
    }
}
