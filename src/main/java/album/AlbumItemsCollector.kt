/*
 * Wraps a downstream collector so each emitted list first has its items' enabled flags set by
 * AlbumViewModel.markSelectedGroups against excludeId.
 */
package album

import kotlinx.coroutines.flow.FlowCollector
import app.model2.AlbumItem

class AlbumItemsCollector(
    private val downstream: FlowCollector<List<AlbumItem>>,
    viewModel: AlbumViewModel,
    private val excludeId: Long
) : FlowCollector<List<AlbumItem>> {

    override suspend fun emit(value: List<AlbumItem>) {
        AlbumViewModel.markSelectedGroups(excludeId, value)
        downstream.emit(value)
    }
}
