/*
 * Loads an emitted font list into the picker's adapter. It then moves the highlight to the first
 * item whose fontName equals the sheet's selectedFontName.
 */
package app.editor.menu

import app.adapter.FontListAdapter
import app.model2.FontInfo

internal class SelectedFontUpdater(private val kritik: FontPickerSheet) {
    fun update(emittedFonts: List<FontInfo>) {
        val adapter = kritik.fontAdapter.value as FontListAdapter
        adapter.setItems(emittedFonts)
        val currentItems = adapter.items
        var selectedPosition = -1
        for (index in currentItems.indices) {
            if ((currentItems[index] as FontInfo).fontName == kritik.selectedFontName) {
                selectedPosition = index
                break
            }
        }
        // With no match, the old selection is kept. Otherwise both the new and previous rows are
        // redrawn; for example, previous 2 and new 5 refresh rows 5 and 2.
        if (selectedPosition != -1) {
            val previousSelected = adapter.selectedPosition
            adapter.selectedPosition = selectedPosition
            adapter.notifyItemChanged(selectedPosition)
            if (previousSelected != -1) {
                adapter.notifyItemChanged(previousSelected)
            }
        }
    }
}
