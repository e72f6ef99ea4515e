/*
 * Replaces the filter adapter's rows with the given time entries and shows section e only when
 * that list is not empty.
 */
package app.ui.layout

import android.view.View
import app.model2.SearchTimeData

suspend fun timeDataCollector(
    timeDataList: List<SearchTimeData>, viewModel: SearchPanelController
) {
    val adapter = viewModel.filterAdapter
    adapter.items.clear()
    adapter.items.addAll(timeDataList)
    adapter.notifyDataSetChanged()
    viewModel.panelBinding.e.setVisibility(
        if (timeDataList.isNotEmpty()) View.VISIBLE
        else View.GONE
    )
}
