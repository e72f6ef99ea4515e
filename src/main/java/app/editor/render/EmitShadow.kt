/*
 * Builds a shadow mask for the view. The base image's alpha is drawn once into a padded bitmap
 * that is cached on the view. On each call that cache is optionally blurred, and the alpha of the
 * result is emitted.
 */
package app.editor.render

import android.graphics.Bitmap
import app.editor.render.ImageLayerView as EditorViewBase
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import app.async.MediaUtils
import app.parcel.ShadowInfo
import com.google.android.renderscript.Toolkit
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Bitmap>.emitShadow(
    view: EditorViewBase,
    baseBitmap: Bitmap,
    shadowSettings: ShadowInfo
) {
    var finalBitmap = view.shadowBitmap

    // The padded bitmap is built only when the view has no cached shadow bitmap; otherwise the
    // stored one is reused.
    if (finalBitmap == null) {
        finalBitmap = MediaUtils.createPaddedBitmap(
            baseBitmap.width, baseBitmap.height, 0x100, view.shadowPadding
        )
        val targetWidth = finalBitmap.width - view.shadowPadding * 2
        val targetHeight = finalBitmap.height - view.shadowPadding * 2
        // The scale fits the base image into the area inside the padding. For example, a 240x140
        // padded bitmap with padding 20 leaves a 200x100 area.
        val scaleX = targetWidth.toFloat() / baseBitmap.width
        val scaleY = targetHeight.toFloat() / baseBitmap.height
        val canvas = Canvas(finalBitmap)
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.save()
        canvas.translate(view.shadowPadding.toFloat(), view.shadowPadding.toFloat())
        canvas.scale(scaleX, scaleY)
        canvas.drawBitmap(baseBitmap.extractAlpha(), 0f, 0f, null as Paint?)
        canvas.restore()
        view.shadowBitmap = finalBitmap
    }

    val blurRadius = shadowSettings.blurRadius
    // The blur works on a new bitmap, so the cached unblurred mask stays intact for the next call.
    val blurredBitmap = if (blurRadius > 0) Toolkit.blur(finalBitmap, blurRadius) else finalBitmap

    // Emit the alpha mask of the (possibly blurred) shadow
    emit(blurredBitmap.extractAlpha())
}
