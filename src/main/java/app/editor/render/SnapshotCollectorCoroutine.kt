/*
 * Builds an ImageEditorSnapshot from the editor's current state and emits it to the flow
 * collector.
 */
package app.editor.render

import android.graphics.RectF
import androidx.core.view.children
import app.editor.LambdaDispatcher
import app.model2.CanvasSize
import app.parcel.ImageEditorSnapshot
import app.parcel.LayerSnapshot
import com.brivinor.photoeditor.view.editor.ImageEditorView
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ImageEditorSnapshot>.emitSnapshot(
    view: ImageEditorView,
    canvasSize: CanvasSize
) {
    // Each child is mapped through LambdaDispatcher, and results that are not LayerSnapshot are
    // dropped.
    val list = view.children.map(LambdaDispatcher(
                view,
                3
            )).filterIsInstance<LayerSnapshot>().toMutableList()
    // Canvas size and clip rect are copied, so later edits do not change the emitted snapshot.
    val snapshot = ImageEditorSnapshot(canvasSize.copy(), RectF(view.clipRect), list)
    this.emit(snapshot)
}
