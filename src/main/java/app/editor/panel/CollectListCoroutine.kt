package app.editor.panel

import kotlinx.coroutines.flow.collectLatest

internal suspend fun WatermarkSettingFragment.collectList() {
    // collectLatest drops an unfinished update when a newer list arrives.
    viewModel.renderFlow.collectLatest { picker ->
        applyLists(picker)
    }
}
