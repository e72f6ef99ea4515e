/*
 * Applies a search result state to the grid. Only a SuccessResult2 changes anything: its list
 * replaces selectedItems and picks between empty view b and results view e. Other states are
 * ignored, so the previous display stays.
 */
package app.ui.layout

import android.view.View
import app.model2.AlbumEvent
import app.model2.FileEntry
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R

suspend fun resultStateCollector(
    result: Any?, viewModel: SearchPanelController
) {
    when (result) {
        is SuccessResult2<*> -> {
            val data = result.data as List<FileEntry>
            // Clearing first means an empty result leaves selectedItems empty.
            viewModel.selectedItems.clear()
            if (data.isEmpty()) {
                viewModel.gridBinding.b.setVisibility(View.VISIBLE)
                viewModel.gridBinding.e.setVisibility(View.GONE)
            } else {
                viewModel.selectedItems.addAll(data)
                viewModel.gridBinding.b.setVisibility(View.GONE)
                viewModel.gridBinding.e.setVisibility(View.VISIBLE)
                // The resource string is a format pattern, and the result count is filled into it.
                viewModel.gridBinding.d.setText(
                    viewModel.activity.getString(
                        R.string.search_current_search_result_count
                    ).format(data.size)
                )
                // f shows only for more than 12 results. With 13 it is visible, with 12 it stays
                // gone.
                viewModel.gridBinding.f.setVisibility(
                    if (data.size > 12) View.VISIBLE
                    else View.GONE
                )
                viewModel.refreshThumbnails()
            }
        }

        else -> {}
    }
}
