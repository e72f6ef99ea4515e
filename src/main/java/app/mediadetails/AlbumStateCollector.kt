package app.mediadetails

import kotlinx.coroutines.flow.collectLatest

/**
 * Feeds the view model's album state into [AlbumLoadCollector].
 */
class AlbumStateCollector(
    private val fragment: FolderPickerSheet,
) {
    suspend fun run() {
        val albumState = fragment.viewModel2.albumState
        val collector = AlbumLoadCollector(fragment)
        // collectLatest cancels an unfinished emit when a newer album state arrives.
        albumState.collectLatest { collector.emit(it) }
    }
}
