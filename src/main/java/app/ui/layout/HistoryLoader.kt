/*
 * Feeds each optionFlow value to historyListCollector. A newer value cancels any unfinished
 * earlier call.
 */
package app.ui.layout

import kotlinx.coroutines.flow.collectLatest

suspend fun historyLoader(viewModel: SearchPanelController) {
    viewModel.viewModel.optionFlow
        .collectLatest { history ->
            historyListCollector(history, viewModel)
        }
}
