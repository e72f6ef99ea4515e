/*
 * Builds the text panel's bitmap on the IO dispatcher via OverlayBitmapCoroutine. A non-null
 * result is passed to the panel's listener and the panel is hidden; a null result changes nothing.
 */
package app.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBitmapCoroutine2(val owner: TextEditorPanel) {
    suspend operator fun invoke() {
        val bitmap = withContext(Dispatchers.IO, OverlayBitmapCoroutine(owner, null) as suspend kotlinx.coroutines.CoroutineScope.() -> android.graphics.Bitmap?)
        if (bitmap != null) {
            owner.listener(bitmap)
            owner.hide()
        }
    }
}
