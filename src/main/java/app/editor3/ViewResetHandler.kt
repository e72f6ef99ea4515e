/*
 * Acts as a clear-or-create callback for the controller's panels, chosen by which. Most values set
 * one panel field to null and return Unit, and values outside 0 to 12 clear strokePanel. Value 3
 * instead returns a new OutlinePanel whose own reset callback, value 4, restores the editor view's
 * state.
 */
package app.editor3

import app.editor.menu.OutlinePanel
import app.edit.actions.EditPhotoBitmapHandler

class ViewResetHandler(
    val holder: AttributePanelController,
    val which: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (which) {
            0 -> holder.rotationPanel = null
            1 -> holder.shadowPanel = null
            2 -> holder.cornerPanel = null
            // 创建描边面板
            3 -> return OutlinePanel(
                holder.binding.main,
                holder.style,
                ViewResetHandler(holder, 4),
                EditorActionHandler(holder, 1),
                EditPhotoBitmapHandler(holder, 2)
            )
            4 -> holder.binding.imageEditorView.restoreState()
            5 -> holder.borderPanel = null
            6 -> holder.overlayPanel = null
            7 -> holder.opacityPanel = null
            8 -> holder.textPanel = null
            9 -> holder.stickerPanel = null
            10 -> holder.colorPanel = null
            11 -> holder.filterPanel = null
            12 -> holder.sizePanel = null
            else -> holder.strokePanel = null
        }
        return Unit
    }
}
