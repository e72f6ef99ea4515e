package app.gallery.delete

import app.settings.SortType
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the photos view model's sort order with ResultCollectorCoroutine for the owner fragment.
 */
internal suspend fun sessionCollector(
    owner: PhotosFragment
) {
    // A sort order change cancels the handler running for the previous order.
    owner.photosViewModel.sortOrder.collectLatest(ResultCollectorCoroutine(owner, null) as suspend (SortType) -> Unit)
}
