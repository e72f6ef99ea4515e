/*
 * Collects albumViewModel.albums, passing each newest value to FragmentStateCollector for this
 * fragment.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumListFragment.launchAlbumCount(
) {
    albumViewModel.albums.collectLatest(FragmentStateCollector(this, null) as suspend (Any?) -> Unit)
}
