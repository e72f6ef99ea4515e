package app.editor.panel

import app.model2.ErrorResult2 as ErrorResult
import app.model2.LoadingState as Loading
import app.model2.SuccessResult2 as WatermarkResult
import kotlinx.coroutines.flow.collectLatest

internal suspend fun WatermarkSettingFragment.collectStyles() {
    val vm = viewModel
    // collectLatest drops the handling of an older state when a newer one arrives; loading and
    // error states change nothing.
    vm.stickerFlow.collectLatest { uiState ->
        when (uiState) {
            is Loading -> {}
            // A saved watermark image: put on the photo, and the material list reloaded.
            is WatermarkResult<*> -> (WatermarkResultHandler(this, null) as suspend (Any?) -> Unit)(uiState)
            is ErrorResult -> {}
        }
    }
}
