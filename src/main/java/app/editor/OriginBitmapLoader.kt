/*
 * Reads the finished mosaic bitmap on the IO dispatcher, passes it to listener and hides the
 * panel. A null bitmap leaves the panel open.
 */
package app.editor

import app.async.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MosaicPanel.loadOriginBitmap() {
    val bitmap = withContext(Dispatchers.IO) {
        binding.mosaicView.getMosaicBitmap()
    }
    if (bitmap != null) {
        listener(bitmap)
        hide()
    }
}

