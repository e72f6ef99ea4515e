/*
 * Sends each searchTimeDataFlow list to timeDataCollector. A newer list cancels any unfinished
 * earlier call.
 */
package app.ui.layout

import kotlinx.coroutines.flow.collectLatest

suspend fun timeDataLoader(viewModel: SearchPanelController) {
    viewModel.viewModel.searchTimeDataFlow
        .collectLatest { timeDataList ->
            timeDataCollector(timeDataList, viewModel)
        }
}
