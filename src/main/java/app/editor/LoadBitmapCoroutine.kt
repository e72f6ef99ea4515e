/*
 * Renders the editor layers to a bitmap on IO. When the result is non-null, it hands the bitmap to
 * listener and hides the panel.
 */
package app.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StickerPanel.loadBitmap() {
    val bitmap = withContext(Dispatchers.IO) { binding.editorView.getLayerBitmap() }
    if (bitmap != null) {
        listener.invoke(bitmap)
        hide()
    }
}
