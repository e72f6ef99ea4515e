/*
 * Turns a sticker file into a bitmap, saves it through BitmapDiskCache and emits a BitmapCache of
 * the bitmap and its cache path to the collector. The Glide branch calls get(), which blocks the
 * current thread until the asset is decoded. The suspend call therefore holds its thread for the
 * whole load.
 */
package app.editor.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import app.image.BitmapDiskCache
import app.model2.BitmapCache
import com.bumptech.glide.Glide
import com.brivinor.nativelib.NativeLib
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileInputStream
import com.caverock.androidsvg.SVG

internal class StickerBitmapLoader(
    private val activity: ImageEditorActivity,
    private val filePath: String,
    private val fileType: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<BitmapCache>) {
        // Type 1 is an SVG file rendered at 1024x1024; anything else is an image from the app's assets
        val bitmap = if (fileType == 1) {
            val svg = SVG.getFromInputStream(FileInputStream(File(filePath)))
            val size = 1024f
            // Both throw IllegalArgumentException when the document has no root element.
            svg.setDocumentWidth(size)
            svg.setDocumentHeight(size)
            val picture = svg.renderToPicture(1024, 1024)
            // A new ARGB_8888 bitmap starts fully transparent, so areas the SVG leaves undrawn
            // stay transparent.
            val svgBitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888)
            Canvas(svgBitmap).drawPicture(picture, RectF(0f, 0f, size, size))
            svgBitmap
        } else {
            Glide.with(activity as Context)
                .asBitmap()
                .load(Uri.parse("file:///android_asset/" + filePath))
                .submit()
                .get()
        }

        // The native hasAlpha result is passed with the bitmap to saveBitmap. A null cache path
        // makes checkNotNull throw IllegalStateException with the message below.
        val cachePath = BitmapDiskCache.getInstance()
            .saveBitmap(activity, bitmap!!, NativeLib.INSTANCE.hasAlpha(bitmap))
        val cache = checkNotNull(cachePath) {
            "loadStickerBitmap cacheBitmap error"
        }
        val bitmapCache = BitmapCache(bitmap, cache)
        return collector.emit(bitmapCache)
    }
}
