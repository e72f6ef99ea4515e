/*
 * Loads a bitmap for filePath through AssetBitmapCoroutine on the IO dispatcher, then adds it to
 * the panel's editor view as a new overlay layer at a free position, makes that layer the only
 * selected one and redraws.
 */
package app.editor

import app.overlay.StickerInfo
import app.crop.BitmapOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StickerPanel.addSticker(filePath: String) {
    val bitmap = withContext(Dispatchers.IO, AssetBitmapCoroutine(this, filePath, null) as suspend kotlinx.coroutines.CoroutineScope.() -> android.graphics.Bitmap?)
    val targetView = binding.editorView
    // The !! throws if the loader returned null, so no layer is added.
    val width = bitmap!!.width
    val height = bitmap.height
    val position = targetView.findFreePosition(0f, 0f)
    val containerParams = targetView.buildLayerParams(width, height, positionX = position[0], positionY = position[1])
    val sticker = BitmapOverlay(targetView.context, containerParams, StickerInfo(bitmap)).apply {
        setDisplayMatrix(targetView.suppMatrix)
    }
    targetView.layers.add(sticker)
    targetView.selectedItem?.clearSelection()
    targetView.selectedItem = sticker
    targetView.invalidate()
}
