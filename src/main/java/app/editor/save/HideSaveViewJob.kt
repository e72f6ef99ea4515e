/*
 * Hides the export options and starts the save animation only when immediate is true, then resets
 * the action layout's save state to 0.
 */
package app.editor.save

import android.view.View

internal suspend fun hideSaveView(fragment: ExportSheetFragment, immediate: Boolean) {
    fragment.binding!!.optionsLayout.visibility = View.INVISIBLE
    if (immediate) {
        fragment.binding!!.saveView.start()
    }
    fragment.binding!!.actionLayout.setSaveState(0)
}
