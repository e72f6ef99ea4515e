/*
 * Glide fetcher that reads one frame from the video at a FileEntry's uri with
 * MediaMetadataRetriever and passes it on as a Bitmap. The work runs synchronously inside
 * loadData. The retriever is released in finally after either callback.
 */
package media.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.model2.FileEntry
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

class VideoFrameFetcher(
    private val context: Context, private val fileEntry: FileEntry
) : DataFetcher<Bitmap> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, fileEntry.uri)
            // 100000 µs is 0.1 s. OPTION_CLOSEST takes the frame nearest that time even when it is
            // not a sync frame. A null frame is passed to onDataReady as it is.
            val bitmap = retriever.getFrameAtTime(
                100000,
                MediaMetadataRetriever.OPTION_CLOSEST
            )
            callback.onDataReady(bitmap)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        } finally {
            retriever.release()
        }
    }

    override fun cleanup() {}

    override fun cancel() {}

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}
