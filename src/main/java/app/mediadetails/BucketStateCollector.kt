package app.mediadetails

import kotlinx.coroutines.flow.collectLatest

/**
 * Feeds the view model's bucket state into [BucketStateHandler].
 */
class BucketStateCollector(
    private val fragment: FolderPickerSheet,
) {
    suspend fun run() {
        val bucketState = fragment.viewModel2.bucketState
        val handler = BucketStateHandler(fragment)
        // A bucket state that arrives mid-handling cancels the older one, so only the latest state
        // is applied.
        bucketState.collectLatest { handler.emit(it) }
    }
}
