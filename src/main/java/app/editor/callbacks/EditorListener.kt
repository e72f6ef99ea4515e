package app.editor.callbacks

import android.view.View
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

/**
 * One-shot layout listener that expands a sheet of the editor screen once the root is laid out:
 * kind 1 the canvas-size sheet, any other kind the layers sheet. A null sheet is skipped.
 */
class EditorListener(
    private val activity: ImageEditorActivity,
    private val kind: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        when (kind) {
            1 -> activity.shapeEditorController?.expand()
            else -> activity.textEditorController?.expand()
        }
    }
}
