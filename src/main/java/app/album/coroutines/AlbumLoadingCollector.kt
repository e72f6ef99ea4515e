/*
 * Forwards each groupResult value to a new FragmentMessageCollector; collectLatest cancels
 * handling of a superseded value.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

class AlbumLoadingCollector(
    val owner: AlbumListFragment
) {

    suspend fun run() {
        owner.albumViewModel.groupResult.collectLatest {
            (FragmentMessageCollector(owner, null) as suspend (Any?) -> Unit)(it)
        }
    }

}
