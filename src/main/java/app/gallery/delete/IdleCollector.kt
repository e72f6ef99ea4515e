package app.gallery.delete

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the media view model's idle flow with PdfExportCoroutine for the owner fragment.
 */
internal suspend fun idleCollector(
    owner: PhotosFragment
) {
    // A newer idle value cancels the handler still running for the previous one.
    owner.mediaViewModel.idleFlow.collectLatest(PdfExportCoroutine(owner, null) as suspend (Unit) -> Unit)
}
