package media.thumbnail

import android.content.Context
import android.graphics.Bitmap
import app.model2.FileEntry
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * Glide calls build to get a FileEntry-to-Bitmap loader. Each loader reuses the context given
 * here, and the multi-model factory is not used.
 */
class VideoThumbLoaderFactory(private val context: Context) :
    ModelLoaderFactory<FileEntry, Bitmap> {
    /**
     * 构建加载器实例
     * @param multiFactory 其他加载器工厂实例
     * @return 一个用于加载的加载器实例
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<FileEntry, Bitmap> = VideoThumbLoader(context)

    /**
     * Nothing is held, so teardown has nothing to release.
     */
    override fun teardown() {}
}
