/*
 * Renders the outline for baseBitmap through the view and emits that single bitmap into the
 * collecting flow.
 */
package app.editor.render

import android.graphics.Bitmap
import app.editor.render.ImageLayerView as EditorViewBase
import app.parcel.OutlineInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Bitmap>.emitOutlined(
    view: EditorViewBase,
    baseBitmap: Bitmap,
    outline: OutlineInfo
) {
    emit(view.renderOutline(baseBitmap, outline))
}
