/*
 * Feeds each coverSetResult value to a FragmentStatusCollector; collectLatest cancels handling of
 * an older value.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

class AlbumFlowCollector(
    private val owner: AlbumListFragment
) {
    suspend fun run() {
        owner.albumViewModel.coverSetResult.collectLatest(FragmentStatusCollector(owner, null) as suspend (Any?) -> Unit)
    }
}
