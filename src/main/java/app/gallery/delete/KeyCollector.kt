package app.gallery.delete

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the media view model's key flow with ZipExportLauncherCoroutine for the owner fragment.
 */
internal suspend fun keyCollector(
    owner: PhotosFragment
) {
    // Only the latest key value is fully handled; older handlers are cancelled.
    owner.mediaViewModel.keyFlow.collectLatest(ZipExportLauncherCoroutine(owner, null) as suspend (Unit) -> Unit)
}
