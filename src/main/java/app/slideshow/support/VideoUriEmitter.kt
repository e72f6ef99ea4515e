/*
 * Passes the given path with the MP4 video MIME type to MediaUtils.insertImageToMediaStore and
 * emits the returned Uri, which may be null, to the collector once.
 */
package app.slideshow.support

import android.net.Uri
import app.async.MediaUtils
import app.mime.MimeType as MediaType
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import kotlinx.coroutines.flow.FlowCollector

class VideoUriEmitter(val activity: SlideshowActivity, val path: String) {
    suspend fun emitUri(collector: FlowCollector<Uri?>) {
        val videoMp4 = MediaType.VIDEO_MP4
        val destinationUri = MediaUtils.insertImageToMediaStore(activity, path, videoMp4)
        collector.emit(destinationUri)
    }
}
