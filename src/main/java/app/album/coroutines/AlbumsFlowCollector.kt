/*
 * Passes the view model's checkedResult to FlowHelpers.collectValues, with a new
 * FragmentListCollector for this fragment as the handler.
 */
package app.album.coroutines

import app.flow2.FlowHelpers

class AlbumsFlowCollector(
    private val fragment: AlbumListFragment
) {

    suspend operator fun invoke() {
        FlowHelpers.collectValues(
            fragment.albumViewModel.checkedResult,
            FragmentListCollector(fragment, null)::invoke
        )
    }
}
