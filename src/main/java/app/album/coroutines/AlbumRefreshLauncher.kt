/*
 * Collects albumViewModel.renameResult, passing each newest value to FragmentEventHandler.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumListFragment.launchAlbumRefresh(
) {
    albumViewModel.renameResult.collectLatest(FragmentEventHandler(this, null) as suspend (Any?) -> Unit)
}
