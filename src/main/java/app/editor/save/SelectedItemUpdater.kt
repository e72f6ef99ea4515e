/*
 * Loads a font list into the dialog's preset adapter and moves the selection highlight to the
 * entry whose name matches the dialog's fontName. The new and previous rows are both refreshed.
 */
package app.editor.save

import app.model2.FontInfo

internal class SelectedItemUpdater(private val fragment: TextEditDialog) {

  suspend fun update(items: List<FontInfo>) {
    // The cast needs a runtime-mutable list such as ArrayList, or it throws ClassCastException.
    fragment.presetAdapter.value.setItems(items as MutableList<FontInfo>)
    val targetFont = fragment.fontName
    val adapter = fragment.presetAdapter.value
    val fonts = adapter.currentList
    // When no font matches, index is -1 and the existing selection is left unchanged.
    val index = fonts.indexOfFirst { it.fontName == targetFont }
    if (index != -1) {
      val oldIndex = adapter.selectedPosition
      adapter.selectedPosition = index
      adapter.notifyItemChanged(index)
      // Notify previous selected item to deselect
      if (oldIndex != -1) {
        // If the match is already selected, the same row is notified twice.
        adapter.notifyItemChanged(oldIndex)
      }
    }
  }
}
