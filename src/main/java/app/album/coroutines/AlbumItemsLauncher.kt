/*
 * Collects albumViewModel.coverResult, passing each newest value to CoverCopyFailureCollector.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumListFragment.launchAlbumItems(
) {
    albumViewModel.coverResult.collectLatest(CoverCopyFailureCollector(this, null) as suspend (Any?) -> Unit)
}
