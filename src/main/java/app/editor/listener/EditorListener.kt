package app.editor.listener

import app.parcel.EditorAttribute

/**
 * What the layer canvas (ImageEditorView) tells its screen: selection, layer list changes and the
 * undo/redo state. ImageEditorActivity implements it.
 */
interface EditorListener {

    /** A null attribute means no layer is selected. */
    fun onLayerSelected(attribute: EditorAttribute?)

    /** Event 0 inserts, 1 removes and 2 replaces the layer in the layer list. */
    fun updateLayerList(event: Int, attribute: EditorAttribute?)

    /** The same event as [updateLayerList], under the name the layer code calls it. */
    fun onLayerChanged(event: Int, attribute: EditorAttribute?) {
        updateLayerList(event, attribute)
    }

    fun setUndoRedoEnabled(undo: Boolean, redo: Boolean, changed: Boolean)

    fun showLayerEditor(attribute: EditorAttribute)

    fun showSnapshotDialog()

    fun onPageSelected(position: Int)
}
