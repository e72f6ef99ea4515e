/*
 * Dispatches on type to one of three editor callbacks: drawing a captured bitmap through a
 * captured image layer, or applying new adjustment or filter settings to the editor's current
 * image layer. The captured values are cast only when the callback runs, so type must match what
 * was captured. Type 0 expects an ImageLayerView and a Bitmap. Type 1 expects the previous
 * AdjustImageInfo (or null) and an AttributePanelController, and any other type expects the
 * previous FilterInfo (or null) and a controller. When settings changed, the layer's attribute is
 * replaced, its image rebuilt, the layers refreshed and change code 2 reported to the listener;
 * otherwise the matching panel is hidden.
 */
package app.editor.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import app.adjust.AdjustImageInfo
import app.editor.views.BaseCustomLayout
import app.editor3.AttributePanelController
import app.parcel.FilterInfo
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

/**
 * Two-argument callbacks used by the editor layers; [type] selects the action.
 */
class LayerActionLambda(
    private val type: Int,
    private val capturedFirst: Any?,
    private val capturedSecond: Any?
) : (Any?, Any?) -> Unit {

    /**
     * Only type 0 reads p1; the other branches take the new settings from p2 and ignore p1.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                val canvas = p1 as Canvas
                val matrix = p2 as Matrix
                (capturedFirst as ImageLayerView).drawBitmap(capturedSecond as Bitmap, canvas, matrix)
            }
            1 -> {
                val newImageInfo = p2 as AdjustImageInfo
                val oldImageInfo = capturedFirst as AdjustImageInfo?
                val controller = capturedSecond as AttributePanelController
                // A null previous value always counts as a change; otherwise any one of these ten
                // fields differing triggers the reapply.
                if (oldImageInfo == null ||
                    newImageInfo.brightness != oldImageInfo.brightness ||
                    newImageInfo.contrast != oldImageInfo.contrast ||
                    newImageInfo.saturation != oldImageInfo.saturation ||
                    newImageInfo.auto != oldImageInfo.auto ||
                    newImageInfo.highlight != oldImageInfo.highlight ||
                    newImageInfo.shadow != oldImageInfo.shadow ||
                    newImageInfo.hue != oldImageInfo.hue ||
                    newImageInfo.grain != oldImageInfo.grain ||
                    newImageInfo.sharpness != oldImageInfo.sharpness ||
                    newImageInfo.white != oldImageInfo.white
                ) {
                    val editorView = controller.binding.imageEditorView
                    val imageLayer = editorView.currentLayer as? ImageLayerView
                    if (imageLayer != null) {
                        // If imageAttribute is null the safe call leaves it null, but the image
                        // update and refresh below still run.
                        imageLayer.imageAttribute = imageLayer.imageAttribute?.copy(adjustImageInfo = newImageInfo)
                        // The layer is invalidated from the update callback, so it redraws once
                        // the new image is ready rather than immediately.
                        imageLayer.updateImage(imageLayer.getEditorView()) { imageLayer.invalidate() }
                        editorView.refreshLayers()
                        val listener = editorView.layerChangeListener
                        // The listener must be an ImageEditorActivity here, or the cast throws
                        // ClassCastException.
                        if (listener != null) {
                            (listener as ImageEditorActivity).onLayerChanged(2, imageLayer.snapshotState())
                        }
                    }
                } else {
                    // With no change the layer is left untouched and the panel is only dismissed.
                    controller.overlayPanel?.hide()
                }
            }
            else -> {
                val newFilterInfo = p2 as FilterInfo
                val oldFilterInfo = capturedFirst as FilterInfo?
                val controller = capturedSecond as AttributePanelController
                // Nothing to apply when no filter was set before and the new one is empty,
                // or when the new filter equals the previous one.
                val unchanged = if (oldFilterInfo == null) {
                    newFilterInfo.isIdentity
                } else {
                    val newEffects = newFilterInfo.lutAssets
                    val oldEffects = oldFilterInfo.lutAssets
                    // Order does not matter: [a, b] and [b, a] count as the same effects.
                    val sameEffects = newEffects.size == oldEffects.size && newEffects.containsAll(oldEffects)
                    newFilterInfo.filterName == oldFilterInfo.filterName && sameEffects &&
                        newFilterInfo.intensity == oldFilterInfo.intensity &&
                        newFilterInfo.fragShaderKey == oldFilterInfo.fragShaderKey
                }
                if (unchanged) {
                    controller.filterPanel?.hide()
                } else {
                    val editorView = controller.binding.imageEditorView
                    // If the current layer is not an ImageLayerView, nothing is applied and the
                    // panel stays open.
                    val imageLayer = editorView.currentLayer as? ImageLayerView
                    if (imageLayer != null) {
                        imageLayer.imageAttribute = imageLayer.imageAttribute?.copy(filterInfo = newFilterInfo)
                        imageLayer.updateImage(imageLayer.getEditorView()) { imageLayer.invalidate() }
                        editorView.refreshLayers()
                        val listener = editorView.layerChangeListener
                        if (listener != null) {
                            (listener as ImageEditorActivity).onLayerChanged(2, imageLayer.snapshotState())
                        }
                    }
                }
            }
        }
    }

}
