/*
 * Streams up to count evenly spaced video frames, each scaled by scaleBitmapDown and paired with
 * its index. The retriever is released when the flow ends or fails.
 */
package app.media3

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.async.MediaUtils
import kotlinx.coroutines.flow.flow

fun MediaRepository.extractFrames(durationMs: Long, count: Int, videoUri: Uri) = flow<Pair<Bitmap, Int>> {
    val retriever = MediaMetadataRetriever()
    try {
    retriever.setDataSource(localizedContext, videoUri)

    val intervalUs = durationMs / count
    val targetSizePx = 200

    for (i in 0 until count) {
        // For 10000 ms and 4 frames, the requests are 0, 2500000, 5000000 and 7500000 µs. Null
        // frames are skipped.
        val frame = retriever.getFrameAtTime(i * intervalUs * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
        if (frame != null) {
            val scaled = MediaUtils.scaleBitmapDown(frame, targetSizePx)
            emit(scaled to i)
            // Recycle original if we created a new scaled bitmap
            if (scaled != frame) frame.recycle()
        }
    }
    } finally {
        retriever.release()
    }
}
