/*
 * Passes each latest eventResult value to a fresh MediaDeleteCollector for delete handling.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

class AlbumItemsCollector(
    val owner: AlbumListFragment
) {

    suspend fun run() {
        owner.albumViewModel.eventResult.collectLatest { r -> MediaDeleteCollector(owner).onEvent(r) }
    }

}
