/*
 * Applies the view's adjustment settings and then its filter settings to a bitmap through GL
 * rendering, and emits the result once. Each stage is skipped when its settings are absent or are
 * identity, so an untouched image is emitted as is.
 */
package app.editor.render

import android.graphics.Bitmap
import app.editor.render.ImageLayerView as EditorViewBase
import android.graphics.BitmapFactory
import app.gl.texture.EglHelper
import com.brivinor.cryptlib.CryptLib
import kotlinx.coroutines.flow.FlowCollector
import photoeditor.filter.AdjustGlFilter as AdjustFilter
import photoeditor.filter.MultiTextureFilter

suspend fun FlowCollector<Bitmap>.emitFiltered(
    view: EditorViewBase,
    baseBitmap: Bitmap
) {
    var finalBitmap: Bitmap? = baseBitmap
    view.imageAttribute?.adjustImageInfo?.let { adjustInfo ->
        if (!adjustInfo.isIdentity()) {
            val adjustFilter = AdjustFilter(view.context, false, adjustInfo)
            finalBitmap = EglHelper.renderBitmap(baseBitmap, adjustFilter)
        }
    }

    view.imageAttribute?.filterInfo?.let { filterInfo ->
        val currentBitmap = finalBitmap
        if (!filterInfo.isIdentity && currentBitmap != null) {
            // Each lookup asset is decoded from the app's assets, and use closes its stream.
            val lutBitmaps = filterInfo.lutAssets.map { assetName ->
                view.context.assets.open(assetName).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            }

            finalBitmap = EglHelper.renderBitmap(
                currentBitmap,
                MultiTextureFilter(
                    view.context,
                    lutBitmaps,
                    filterInfo.intensity,
                    CryptLib.INSTANCE.decryptString(filterInfo.fragShaderKey),
                    false
                )
            )
        }
    }

    // If a render step returned null, the filter stage was skipped and nothing is emitted.
    finalBitmap?.let { emit(it) }
}
