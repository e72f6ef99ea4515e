package app.albums

import android.app.WallpaperManager
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import app.async.MediaUtils
import app.model2.ErrorResult2
import app.model2.LoadingState
import app.model2.SuccessResult2

class SetWallpaperAction(
    val viewModel: MediaViewModel,
    val uri: Uri
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        // Emit loading state initially
        collector.emit(LoadingState())

        val context = viewModel.context
        val wallpaperManager = WallpaperManager.getInstance(context)

        val bitmap = MediaUtils.decodeBitmapWithGlide(context, uri, 4096)
        // A bitmap that can't be decoded ends with an error result.
        if (bitmap != null) {
            // If setBitmap throws, no success is emitted.
            wallpaperManager.setBitmap(bitmap)

            // Emit Success to trigger UI update
            collector.emit(SuccessResult2(true, 0))
        } else {
            collector.emit(ErrorResult2(IllegalStateException("Cannot decode $uri"), 0))
        }
    }
}
