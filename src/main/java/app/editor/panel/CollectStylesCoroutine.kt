package app.editor.panel

import kotlinx.coroutines.flow.collectLatest

internal suspend fun WatermarkSettingFragment.collectStyles() {
    val vm = viewModel
    // collectLatest drops the handling of an older state when a newer one arrives; loading and
    // error states change nothing.
    vm.stickerFlow.collectLatest { uiState ->
        when (uiState) {
            is Loading -> {}
            is WatermarkResult -> applyLists(WatermarkResult2(uiState.data))
            is ErrorResult -> {}
        }
    }
}
