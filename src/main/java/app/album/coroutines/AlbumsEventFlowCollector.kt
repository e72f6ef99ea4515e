/*
 * Passes the view model's refreshResult to FlowHelpers.collectValues, with a new
 * FragmentRefreshCollector for this fragment as the handler.
 */
package app.album.coroutines

import app.flow2.FlowHelpers

class AlbumsEventFlowCollector(
    private val fragment: AlbumListFragment
) {

    suspend operator fun invoke() {
        FlowHelpers.collectValues(
            fragment.albumViewModel.refreshResult,
            FragmentRefreshCollector(fragment, null)::invoke
        )
    }
}
