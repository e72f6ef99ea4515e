package app.gallery.delete

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the operation view model's data flow with ExportDoneCoroutine for the owner fragment.
 */
internal suspend fun dataCollector(
    owner: PhotosFragment
) {
    // Each new data value cancels the export-done handler still running.
    owner.operationViewModel.dataFlow.collectLatest(ExportDoneCoroutine(owner, null) as suspend (Any) -> Unit)
}
