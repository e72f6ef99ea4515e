package app.editor

import app.async.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MosaicPanel.loadOriginBitmap() {
    val bitmap = withContext(Dispatchers.IO) {
        MediaUtils.loadAssetBitmap(activity, 1024, editorImageUri)
    }
    // On a null bitmap the listener is not called and the panel stays shown.
    if (bitmap != null) {
        listener(bitmap)
        hide()
    }
}

/** The photo the editor was opened with. */
private val MosaicPanel.editorImageUri get() = (activity as com.brivinor.photoeditor.ui.editor.ImageEditorActivity).photoUri
