package app.gallery.delete

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the media view model's collect flow with GifExportCoroutine for the owner fragment.
 */
internal suspend fun galleryCollector(
    owner: PhotosFragment
) {
    // collectLatest cancels an unfinished handler when a newer value arrives.
    owner.mediaViewModel.collectFlow.collectLatest(GifExportCoroutine(owner, null) as suspend (Unit) -> Unit)
}
