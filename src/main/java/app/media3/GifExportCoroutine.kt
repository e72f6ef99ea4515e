/*
 * Encodes the request's bitmaps into an animated GIF file in a GIF folder under the app's files
 * directory and emits progress values to the collector as it goes. The output stream and
 * GifEncoder fields are shared by setup, the encode extension and the final trailer step, so these
 * steps must run in that order. The header is written during setup. The screen descriptor and
 * global palette come with the first frame, and the trailer comes after the last frame. The
 * finished file is then inserted into MediaStore, the chosen quality is stored in user settings,
 * and the saved Uri is emitted.
 */
package app.media3

import android.graphics.Bitmap
import android.net.Uri
import app.async.insertImageToMediaStore
import app.gif.GifEncoder
import app.mime.MimeType
import app.model2.ExportProgress
import app.model2.GifParams
import app.model2.SuccessResult2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class GifExportCoroutine(
    private val exporter: MediaRepository,
    private val request: GifParams
) {

    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Emit initial status
        collector.emit(ExportProgress(0))

        var savedUri: Uri?

        // 1. Prepare output file
        val context = exporter.localizedContext
        val getExternal = context.getExternalFilesDir(null)
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // filesDir is used instead.
        val getAbsolutePath = getExternal?.absolutePath ?: context.filesDir.absolutePath
        val targetDir = File(getAbsolutePath + File.separator + "GIF")
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            System.currentTimeMillis()
        )
        val outputFile = File(targetDir, "GIF_$timeStamp.gif")

        outputFile.parentFile?.let {
            if (!it.exists()) it.mkdirs()
        }

        // 2. Configure GIF encoder
        val encoder = GifEncoder().apply {
            repeatCount = -1
            frameDelay = 0
            started = false

            usedEntries = BooleanArray(256)
            colorDepth = 7
            firstFrame = true
            sizeSet = false
            sampleInterval = 10

            val size = request.gifSize
            width = size.width
            height = size.height
            // A zero or negative requested size falls back to 320x240.
            if (width < 1) width = 320
            if (height < 1) height = 240

            sizeSet = true
            // Frame delay is stored in hundredths of a second
            frameDelay = request.gifDelay / 10
            sampleInterval = 1
            // Because 0 passes the repeatCount >= 0 check in encode, the Netscape looping
            // extension is written, and in that extension 0 means loop forever.
            repeatCount = 0
            output = FileOutputStream(outputFile)

            // Write header
            started = try {
                "GIF89a".forEach { output.write(it.code) }
                true
            } catch (_: IOException) {
                false
            }
        }

        // 3. Build frame order
        val totalFrames = request.gifBitmaps.size
        // Direction 0 plays forward and 1 plays in reverse. Any other value ping-pongs without
        // repeating the ends: for 4 frames this gives 0,1,2,3,2,1. For 1 frame the second loop is
        // empty, giving just 0.
        val frameOrder = mutableListOf<Int>().apply {
            when (request.gifDirection) {
                0 -> for (i in 0 until totalFrames) add(i)
                1 -> for (i in totalFrames - 1 downTo 0) add(i)
                else -> {
                    for (i in 0 until totalFrames) add(i)
                    for (i in totalFrames - 2 downTo 1) add(i)
                }
            }
        }

        // 4. Encode frames
        var currentFrame = 0
        for (frameIndex in frameOrder) {
            val bitmap = request.gifBitmaps[frameIndex]
            // Report progress
            collector.emit(ExportProgress(exporter.progressRange(1, currentFrame, frameOrder.size)))
            encoder.encode(bitmap)
            currentFrame++
        }

        // 5. Finalize GIF
        if (encoder.started) {
            // 0x3B is the GIF trailer byte, and the stream is closed in finally even if the write
            // or flush throws.
            encoder.started = false
            try {
                encoder.output.write(0x3B)
                encoder.output.flush()
            } finally {
                encoder.output.close()
            }
            // Resets the encoder buffers and flags so no frame data stays referenced.
            encoder.apply {
                transparentIndex = 0
                output = null
                image = null
                pixels = null
                indexedPixels = null
                colorTable = null
                firstFrame = true
            }
        }

        // 6. Save to MediaStore
        collector.emit(ExportProgress(exporter.progressRange(2, 0, 0)))



        savedUri = insertImageToMediaStore(
            context = exporter.localizedContext,
            path = outputFile.absolutePath,
            mimeType = MimeType.IMAGE_GIF
        )


        // Stores gifSaveQuality into user settings through ApplyUpdate after the file has been
        // saved.
        exporter.configRepository.userSettings.updateData {
            ApplyUpdate(
                request.gifSaveQuality
            ).apply(it)
        }


        // Emit 100%, then wait briefly
        collector.emit(ExportProgress(100))
        // Holds the 100% state for 800 ms before the success result is emitted.
        delay(800)

        // Final success emission
        collector.emit(SuccessResult2(savedUri, 0))

        exporter.emitRefresh()
    }

    private fun GifEncoder.encode(frame: Bitmap?) {
        // A null bitmap is skipped without touching encoder state, though it still counted toward
        // progress.
        val operantsFrame = frame ?: return

        try {
            if (started) {
                // sizeSet is already true from setup, so in this flow the requested size is kept
                // rather than the frame's own size.
                if (!sizeSet) {
                    val w = operantsFrame.width
                    val h = operantsFrame.height
                    width = w
                    height = h
                    if (width < 1) width = 320
                    if (height < 1) height = 240
                    sizeSet = true
                }
                image?.recycle()
                image = operantsFrame

                loadPixels(request)
                analyzePixels()

                if (firstFrame) {
                    writeShort(width)
                    writeShort(height)
                    // Logical screen descriptor: with colorDepth 7 the packed byte is 0xF7, which
                    // marks a global table of 2^(7+1) = 256 colours. It is followed by background
                    // index 0 and aspect ratio 0.
                    output.write(0xf0 or colorDepth)
                    output.write(0)
                    output.write(0)
                    writePalette()
                    // A repeat count of 0 or more is written once, after the global palette.
                    if (repeatCount >= 0) writeNetscapeExt()
                }

                writeGraphicControlExtension()
                // 0x2c starts an image descriptor placed at offset 0,0 and covering the full
                // canvas.
                output.write(0x2c)
                writeShort(0)
                writeShort(0)
                writeShort(width)
                writeShort(height)

                // The first frame uses the global palette. Later frames set the local colour table
                // flag (0x80) and write their own palette right after.
                if (firstFrame) {
                    output.write(0)
                } else {
                    output.write(0x80 or colorDepth)
                }

                if (!firstFrame) writePalette()

                writePixels()
                firstFrame = false
            }
        } catch (e: IOException) {
            // Passed on to the caller
            throw e
        }
    }

}
