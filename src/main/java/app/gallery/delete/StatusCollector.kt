package app.gallery.delete

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the operation view model's status flow with ExportStateDialogCoroutine for the owner fragment.
 */
internal suspend fun statusCollector(
    owner: PhotosFragment
) {
    // Status handling restarts on each new value, dropping the unfinished previous run.
    owner.operationViewModel.statusFlow.collectLatest(ExportStateDialogCoroutine(owner, null) as suspend (Any) -> Unit)
}
