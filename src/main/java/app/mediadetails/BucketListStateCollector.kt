package app.mediadetails

import kotlinx.coroutines.flow.collectLatest

/**
 * Feeds the view model's bucket list state into [ListCollector].
 */
class BucketListStateCollector(
    private val fragment: FolderPickerSheet,
) {
    suspend fun run() {
        val bucketListState = fragment.viewModel2.bucketListState
        val collector = ListCollector(fragment, null) as suspend (Any?) -> Unit
        // collectLatest drops any in-progress emit once a newer list state is published.
        bucketListState.collectLatest(collector)
    }
}
