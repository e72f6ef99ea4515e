package app.slideshow.support

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import callback.EventCallback
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The slideshow recording's listener: the finished video at the path the renderer reports goes
 * into MediaStore (VideoUriEmitter, on IO) and SaveSuccessHandler reports the saved Uri.
 */
class ExportResultHandler(private val activity: SlideshowActivity) : EventCallback {
    override val owner: Any?
        get() = activity

    override fun loadSlideshow(path: String?) {
        flow<Uri?> { VideoUriEmitter(activity, path!!).emitUri(this) }
            .flowOn(Dispatchers.IO)
            .onEach(SaveSuccessHandler(activity, null) as suspend (Uri?) -> Unit)
            .launchIn(activity.lifecycleScope)
    }
}
