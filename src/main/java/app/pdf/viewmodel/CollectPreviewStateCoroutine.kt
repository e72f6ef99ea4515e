/*
 * Collects the view model's UI state, handing each newest value to a PreviewStateCollector for the
 * activity.
 */
package app.pdf.viewmodel

import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPreviewState(activity: PDFPreviewActivity) {
    val uiState = activity.viewModel.uiState
    uiState.collectLatest(PreviewStateCollector(activity, null))
}
