package app.mediadetails

import kotlinx.coroutines.flow.collectLatest

/**
 * Feeds the view model's bucket state into [ResultEventHandler].
 */
class BucketStateCollector(
    private val fragment: FolderPickerSheet,
) {
    suspend fun run() {
        val bucketState = fragment.viewModel2.bucketState
        val handler = ResultEventHandler(fragment, null) as suspend (Any?) -> Unit
        // A bucket state that arrives mid-handling cancels the older one, so only the latest state
        // is applied.
        bucketState.collectLatest(handler)
    }
}
