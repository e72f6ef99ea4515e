/*
 * Passes the view model's loadResult to FlowHelpers.collectValues, with a new
 * FragmentEventCollector for this fragment as the handler for each value.
 */
package app.album.coroutines

import app.flow2.FlowHelpers

class AlbumsDataFlowCollector(
    private val fragment: AlbumListFragment
) {

    suspend operator fun invoke() {
        FlowHelpers.collectValues(
            fragment.albumViewModel.loadResult,
            FragmentEventCollector(fragment, null)::invoke
        )
    }
}
