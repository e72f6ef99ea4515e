/*
 * Glide model loader that accepts every FileEntry and loads it through a VideoFrameFetcher. The
 * entry itself is the cache key, so key equality follows FileEntry's equals and hashCode.
 * Requested width, height and options are not used.
 */
package media.thumbnail

import android.content.Context
import android.graphics.Bitmap
import app.model2.FileEntry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

class VideoThumbLoader(private val context: Context) : ModelLoader<FileEntry, Bitmap> {
    override fun buildLoadData(
        model: FileEntry,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> = ModelLoader.LoadData(ObjectKey(model), VideoFrameFetcher(context, model))

    override fun handles(model: FileEntry): Boolean = true
}
