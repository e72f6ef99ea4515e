/*
 * Collects stored index values through DataFlowWrapper(data, 1) until it is cancelled. Each value
 * updates selectedIndex, the shown file name and the adapter selection.
 */
package app.editor.save

import app.async.MediaUtils
import app.binding.BottomSheetImageSaveOptionsBinding
import app.ui.PreferencesStoreHolder
import kotlinx.coroutines.flow.collectLatest

/**
 * Follows the stored selection: updates the shown file name with the matching extension
 * and moves the adapter's selection to the item with that value.
 */
internal suspend fun FileRenameDialogFragment.loadSelection() {
    // Returns without collecting if there is no context, store or data flow.
    val ctx = context ?: return
    val store = PreferencesStoreHolder.getDataStore(ctx) ?: return
    val data = store.data ?: return

    DataFlowWrapper(data, 1)
        .collectLatest { idx ->
            idx as Int
            selectedIndex = idx
            // A set newFileName takes precedence over originalFileName.
            val fileName = (newFileName ?: originalFileName) + MediaUtils.getImageExtension(idx)
            (binding!! as BottomSheetImageSaveOptionsBinding).fileNameText.text = fileName
            val itemAdapter = adapter.value
            // Matches on item id, not position. When no item matches, the selection is left
            // unchanged.
            val pos = itemAdapter.items.indexOfFirst { it.id == idx }
            if (pos != -1) {
                // The old position is captured first so that both the old and new rows are
                // redrawn.
                val previous = itemAdapter.selectedPosition
                itemAdapter.selectedPosition = pos
                itemAdapter.notifyItemChanged(previous)
                itemAdapter.notifyItemChanged(itemAdapter.selectedPosition)
                itemAdapter.listener(itemAdapter.items[itemAdapter.selectedPosition])
            }
        }
}
