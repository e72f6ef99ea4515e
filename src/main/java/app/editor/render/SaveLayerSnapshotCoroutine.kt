/*
 * Records a new undo state: pushes the snapshot, clears the redo stack so redo is unavailable
 * after a new save, reports the undo and redo availability to the listener if one is set, and logs
 * them.
 */
package app.editor.render

import app.parcel.ImageEditorSnapshot
import com.brivinor.photoeditor.view.editor.ImageEditorView
import app.logging.Logger

fun saveLayerSnapshot(view: ImageEditorView, snapshot: ImageEditorSnapshot) {

    ImageEditorView.history(view).undoStack.add(snapshot)
    ImageEditorView.history(view).redoStack.clear()
    view.editorListener?.setUndoRedoEnabled(
        ImageEditorView.history(view).canUndo(), ImageEditorView.history(view).redoStack.isNotEmpty(), false
    )

    Logger.log("saveLayerSnapshot: canUndo = ${ImageEditorView.history(view).canUndo()}, canRedo = ${ImageEditorView.history(
        view).redoStack.isNotEmpty()}")
}
