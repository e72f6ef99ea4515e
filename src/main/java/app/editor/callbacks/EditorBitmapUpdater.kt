/*
 * Places a freshly loaded bitmap in the editor according to the activity's media pick type, then
 * dismisses the activity's current fragment and clears it. Type 0 sets the canvas size from the
 * bitmap and sets up the layer, handing off to a LayoutChangeHandler until layout has happened.
 * Type 2 updates or adds the background layer at child 0, type 3 replaces the bitmap, and other
 * types go through updateBitmap.
 */
package app.editor.callbacks

import app.ui.launchWithLifecycle
import app.editor.render.BackgroundLayerView
import app.mapper.toCanvasSize
import app.model2.BitmapCache
import app.parcel.EditorBackgroundAttribute
import app.settings.CanvasSize as CanvasSizeProto
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.view.editor.ImageEditorView

internal class EditorBitmapUpdater(
    private val activity: ImageEditorActivity,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend (BitmapCache) -> Unit {
    override suspend operator fun invoke(value: BitmapCache) {
        // The kind of media the user picked decides where the loaded bitmap goes
        when (activity.mediaPickType) {
            // The bitmap's own dimensions become the canvas size: a 1080x1920 bitmap gives a
            // 1080x1920 canvas, built through the settings builder and then mapped.
            0 -> {

                val primaryBitmap = value.bitmap
                val sizeBuilder = CanvasSizeProto.newBuilder()
                sizeBuilder.setWidth(primaryBitmap.width)
                sizeBuilder.setHeight(primaryBitmap.height)
                val size = sizeBuilder.build().toCanvasSize()
                activity.canvasSize = size
                val editorGroup = activity.binding.editorView
                // A nonzero width and height show the editor view is already measured, so setup
                // runs at once.
                if (editorGroup.width > 0 && editorGroup.height > 0) {
                    activity.binding.editorView.setupLayer(value, size)
                    launchWithLifecycle(activity) { editorLoadCoroutine(activity, activity.binding.editorView) }
                } else {
                    val rootView = activity.binding.root
                    // A laid-out root with no pending layout request also counts as ready. Failing
                    // both checks, setup waits for the next layout change.
                    if (rootView.isLaidOut && !rootView.isLayoutRequested) {
                        activity.binding.editorView.setupLayer(value, size)
                        launchWithLifecycle(activity) { editorLoadCoroutine(activity, activity.binding.editorView) }
                    } else {
                        rootView.addOnLayoutChangeListener(LayoutChangeHandler(activity, value, size))
                    }
                }
            }

            2 -> {
                val focusable = activity.binding.editorView
                val existingBg = focusable.getChildAt(0) as? BackgroundLayerView
                val cachePath = value.cachePath
                if (existingBg != null) {
                    val bitmap = value.bitmap
                    existingBg.setImageBitmap(bitmap)

                    val currentAttr = existingBg.backgroundAttribute
                    // Points the attribute at the new cache path and clears bgColor so the image
                    // takes over from a color background. A null attribute stays null.
                    val updatedAttr = currentAttr?.copy(bgCachePath = cachePath, bgColor = null)
                    existingBg.backgroundAttribute = updatedAttr
                    existingBg.fitImageToView(bitmap)
                    existingBg.invalidate()
                    focusable.refreshLayers()

                    val listener = focusable.listener
                    val attr = existingBg.backgroundAttribute
                    if (listener != null) {
                        listener.updateLayerList(2, attr)
                    }
                } else {
                    val attribute = EditorBackgroundAttribute(cachePath, null)
                    focusable.addLayer(attribute)
                }
            }

            3 -> {
                val focusable = activity.binding.editorView
                val force = false
                focusable.replaceBitmap(value, force)
            }

            else -> {
                ImageEditorView.updateBitmap(activity.binding.editorView, value)
            }
        }

        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its state.
        if (activity.currentFragment?.isAdded == true) {
            activity.currentFragment?.dismissAllowingStateLoss()
        }
        activity.currentFragment = null
    }
}
