/*
 * Prepares each slide's bitmap so it exactly fills the activity's output size. Every item is
 * decoded, scaled to cover the output, cropped at the position chosen by the activity's
 * transitionIndex, and stored back on the same SlideItem. The constructor's list is changed in
 * place and emitted once, after all items are done.
 */
package app.slideshow.support

import android.graphics.Bitmap
import app.async.MediaUtils
import app.slide.SlideItem
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

class BitmapScaler(val images: ArrayList<SlideItem>, val activity: SlideshowActivity) {
    suspend fun emitScaled(collector: FlowCollector<ArrayList<SlideItem>?>) {
        val images = images
        for (slideItem in images) {
            val uri = slideItem.uri
            val decodeBitmapWithGlide = MediaUtils.decodeBitmapWithGlide(
                activity,
                uri,
                1280
            )
            val activity = activity
            // A null decode leaves that item's bitmap untouched, and the item still stays in the
            // emitted list.
            if (decodeBitmapWithGlide != null) {
                var drawBitmap: Bitmap = decodeBitmapWithGlide
                val crop = activity.outputSize
                // Here transitionIndex acts as the crop alignment; SlideshowCallback tag 0 stores
                // the value picked in the crop-style sheet into it.
                val with = activity.transitionIndex
                val cropped = crop.width
                val name = crop.height
                val largest = decodeBitmapWithGlide.width
                // A decoded bitmap that already matches the output size is used unchanged,
                // skipping both scale and crop.
                if (largest != cropped || decodeBitmapWithGlide.height != name) {
                    val width2 = crop.width
                    val height = decodeBitmapWithGlide.width
                    // Taking the larger ratio makes the scaled image cover the output in both
                    // dimensions. Example: 1000x500 into 1080x1080 gives max(1.08, 2.16) = 2.16,
                    // so 2160x1080, and the centered crop starts at x = 540, y = 0.
                    val max = Math.max(
                        width2 / height.toFloat(),
                        crop.height / decodeBitmapWithGlide.height.toFloat()
                    )
                    val scaled = Bitmap.createScaledBitmap(
                        decodeBitmapWithGlide,
                        (decodeBitmapWithGlide.width * max).roundToInt(),
                        (decodeBitmapWithGlide.height * max).roundToInt(),
                        true
                    )
                    // 按对齐方式选取裁剪起点：0 顶部居中，1 居中，2 底部居中，其他为左上角
                    var width3 = Math.max(0, (scaled.width - crop.width) / 2)
                    var width4 = Math.max(0, (scaled.height - crop.height) / 2)
                    if (with != 0) {
                        if (with != 1) {
                            if (with != 2) {
                                width3 = 0
                                width4 = 0
                            } else {
                                width4 = scaled.height - crop.height
                            }
                        }
                    } else {
                        width4 = 0
                    }
                    val i = width3 + crop.width
                    val i2 = width4 + crop.height
                    // Pulls the origin back so the window ends at the scaled edge;
                    // Bitmap.createBitmap throws when x + width exceeds the source width.
                    if (i > scaled.width) {
                        val createScaledBitmap = Math.max(0, scaled.width - crop.width)
                        width3 = createScaledBitmap
                    }
                    if (i2 > scaled.height) {
                        width4 = Math.max(0, scaled.height - crop.height)
                    }
                    drawBitmap = Bitmap.createBitmap(
                        scaled,
                        width3,
                        width4,
                        crop.width,
                        crop.height
                    )
                }
                slideItem.bitmap = drawBitmap
            }
        }
        collector.emit(images)
    }
}
