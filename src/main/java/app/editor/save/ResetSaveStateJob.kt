/*
 * Puts the share button back to save state 0.
 */
package app.editor.save

internal suspend fun resetSaveState(fragment: ExportSheetFragment) {
    fragment.binding!!.shareButton.setSaveState(0)
}
