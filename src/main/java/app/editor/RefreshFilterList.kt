/*
 * Reloads CropRotatePanel's list items on the IO dispatcher and replaces the adapter's contents in
 * place. It then redraws the list and passes the selected item back to the adapter callback.
 */
package app.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CropRotatePanel.refreshFilterList() {
    val list = withContext(Dispatchers.IO) {
        loadFilterItems()
    }
    val adapter = getAdapter()
    with(adapter.items) {
        clear()
        addAll(list)
    }
    adapter.notifyDataSetChanged()
    // If selectedIndex is past the end of the reloaded list, indexing throws
    // IndexOutOfBoundsException.
    adapter.callback(adapter.items[adapter.selectedIndex], true)
    binding.rootView.requestLayout()
}
