/*
 * Shows history section c only when the history text list is not empty, and then makes that list
 * the adapter's rows.
 */
package app.ui.layout

import android.view.View
import app.settings.HistoryMessage

suspend fun historyListCollector(
    history: HistoryMessage, viewModel: SearchPanelController
) {
    val historyTextList = history.getHistoryTextList()
    if(historyTextList.isEmpty()){
        viewModel.panelBinding.c.setVisibility(View.GONE)
    }else{
        viewModel.panelBinding.c.setVisibility(View.VISIBLE)
        val adapter = viewModel.photoAdapter
        // Clearing before addAll replaces the old rows. notifyDataSetChanged redraws every row
        // because no diff is computed.
        adapter.items.clear()
        adapter.items.addAll(historyTextList)
        adapter.notifyDataSetChanged()
    }
}
