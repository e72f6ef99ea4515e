/*
 * Passes each sharedState value to resultStateCollector. collectLatest cancels the earlier handler
 * when a newer value arrives.
 */
package app.ui.layout

import kotlinx.coroutines.flow.collectLatest

suspend fun resultLoader(viewModel: SearchPanelController) {
    viewModel.viewModel.sharedState
        .collectLatest { result ->
            resultStateCollector(result, viewModel)
        }
}
