/*
 * Reads camera EXIF metadata for a non-video file entry and emits it as one CameraInfo, or null.
 * The entry's uri is opened through the context's content resolver, and the stream is wrapped in
 * an ExifInterface (imported as RandomAccessStream). Tag strings are read from it and turned into
 * display text. Any guard that fails leaves the result null, and the stream is closed before the
 * single emit.
 */
package app.albums

import android.content.ContextWrapper
import app.async.ImageUtils
import androidx.exifinterface.media.ExifInterface as RandomAccessStream
import app.model2.CameraInfo
import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToLong
import com.brivinor.photoeditor.R

suspend fun FlowCollector<CameraInfo?>.ExifInfoLoader(context: ContextWrapper?, request: FileEntry) {
    var newValue: CameraInfo? = null
    // The labeled run lets the no-context, no-resolver and no-stream guards jump out with
    // return@l1 and still reach the final emit.
    run l1@{
        if (!request.isVideo) {
            if (context == null) return@l1
            val resolver = context.contentResolver ?: return@l1
            val input = resolver.openInputStream(request.uri) ?: return@l1
            run {
                input.use { stream ->
                    val rnd = RandomAccessStream(stream)
                    val apeture = rnd.getTag("ApertureValue")
                    val iso = rnd.getTag("PhotographicSensitivity")
                    val exposure = rnd.getTag("ExposureTime")
                    val model = rnd.getTag("Model")
                    val date = rnd.getTag("DateTime")
                    val maker = rnd.getTag("Make")
                    val focal = rnd.getTag("FocalLength")
                    var flashStr: String
                    if (model == null || date == null || maker == null) {
                        // Leaves the inner run, so use still closes the stream and newValue stays
                        // null.
                        return@run
                    } else {
                        val flash = rnd.getTag("Flash")
                        // bit 0 of the EXIF flash value tells whether the flash fired
                        flashStr = (if (flash.isNullOrEmpty()) null else (flash.toInt() and 0x1) != 0).let {
                            // Both an absent flash tag and a clear bit show "no": flash "25" gives
                            // 25 and 1 = 1, so yes; "16" gives 0, so no.
                            context.getString(if (it == true) R.string.yes else R.string.no)
                        }
                        val wbMode = rnd.getTag("WhiteBalance")
                        // Any other value, including a missing tag, shows the n/a text.
                        val wb = if (wbMode == "0") context.getString(R.string.wb_auto)
                            else if (wbMode == "1") context.getString(R.string.wb_manual)
                            else context.getString(R.string.na)
                        // Exposure is seconds, shown as a rounded reciprocal: "0.008" gives 125,
                        // so "1/125s"; "0.3" gives 3.33, so "1/3s"; zero or below gives n/a.
                        val speed = if (exposure.isNullOrEmpty()) context.getString(R.string.na)
                            else exposure.toDouble().let { if (it > 0) "1/"+(1/it).roundToLong()+"s" else context.getString(R.string.na) }
                        newValue = CameraInfo(
                            model,
                            focalLength = ImageUtils.formatMillimeters(focal),
                            aperture = ImageUtils.formatAperture(apeture),
                            iso = iso,
                            flash = flashStr,
                            whiteBalance = wb,
                            exposureTime = speed,
                        )
                    }
                }
            }
        }
    }
    emit(newValue)
}
/**
 * getAttribute returns null when the tag is absent.
 */
private fun RandomAccessStream.getTag(tag: String): String? = getAttribute(tag)
