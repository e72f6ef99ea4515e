/*
 * Blurs the source bitmap on Dispatchers.IO, then installs the result in the view as two bitmaps:
 * blurBitmap keeps the blurred result, and displayBitmap is a mutable copy that the view's canvas
 * draws into. If the view has been laid out, drawMatrix is rebuilt so the bitmap fits inside the
 * view, centred on both axes. A null blur result leaves the view unchanged.
 */
package app.editor.views

import android.graphics.Bitmap
import android.graphics.Canvas
import com.brivinor.photoeditor.view.BlurImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBlurBackground(targetView: BlurImageView, sourceBitmap: Bitmap) {
    // Only the blur runs on the IO dispatcher; withContext returns to the caller's context, so the
    // view fields and invalidate below run there.
    val bitmap = withContext(Dispatchers.IO) {
        BlurImageView.blurBitmap(targetView, sourceBitmap)
    }

    if (bitmap != null) {
        // The copy is made mutable so a Canvas can draw into it; a bitmap with no config falls
        // back to ARGB_8888.
        targetView.displayBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        targetView.blurBitmap = bitmap

        // A view that is not yet measured has zero width or height, so both the ratio divisions
        // and the matrix update are skipped.
        if (targetView.width != 0 && targetView.height != 0) {
            val viewAspectRatio = targetView.width.toFloat() / targetView.height.toFloat()
            val bitmapAspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
            
            // Example: a 1000x500 view (ratio 2) and a 400x400 bitmap (ratio 1) take the height
            // branch, so scale = 500/400 = 1.25; the bitmap becomes 500x500, translateX = (1000 -
            // 500)/2 = 250 and translateY = 0.
            val scale = if (viewAspectRatio < bitmapAspectRatio) {
                targetView.width.toFloat() / bitmap.width.toFloat()
            } else {
                targetView.height.toFloat() / bitmap.height.toFloat()
            }
            
            val translateX = (targetView.width.toFloat() - (bitmap.width * scale)) / 2f
            val translateY = (targetView.height.toFloat() - (bitmap.height * scale)) / 2f
            
            targetView.drawMatrix.run {
                reset()
                postScale(scale, scale)
                postTranslate(translateX, translateY)
            }
        }
        
        // The canvas draws into the display copy, not the bitmap held as blurBitmap.
        targetView.canvas = Canvas(targetView.displayBitmap!!)
        targetView.invalidate()
    }
}
