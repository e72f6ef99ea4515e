/*
 * Routes a loaded bitmap to the editor view. If the selected layer reports view layer type 3, its
 * bitmap is replaced in place. Otherwise the static updateBitmap helper is called with layer type
 * 3, which also covers having no selected layer.
 */
package app.editor.callbacks

import app.model2.BitmapCache
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.view.editor.ImageEditorView

internal class BitmapCacheDisplay(
    private val activity: ImageEditorActivity,
) {
    suspend operator fun invoke(value: BitmapCache) {
        val editorView = activity.binding.editorView
        val activeLayer = editorView.selectedLayer
        if (activeLayer != null && activeLayer.getViewLayerType() == 3) {
            val force = false
            editorView.replaceBitmap(value, force)
        } else {
            ImageEditorView.updateBitmap(
                imageEditorView = editorView,
                bitmapCache = value,
                layerType = 3,
            )
        }
    }
}
