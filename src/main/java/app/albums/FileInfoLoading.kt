package app.albums

import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import app.model2.CameraInfo
import app.model2.FileEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Reads the entry's EXIF camera info off the main thread and posts it to pendingState, which the
 * details sheet collects through albums (null hides the rows).
 */
fun AlbumsViewModel.loadFileInfo(context: ContextWrapper?, entry: FileEntry) {
    flow<CameraInfo?> { ExifInfoLoader(context, entry) }
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .onEach { pendingState.value = it }
        .launchIn(viewModelScope)
}
