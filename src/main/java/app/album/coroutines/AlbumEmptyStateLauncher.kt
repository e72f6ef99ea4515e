/*
 * Collects albumViewModel.deleteResult, passing each newest value to FragmentActionHandler for
 * this fragment.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumListFragment.launchAlbumEmptyState(
) {
    albumViewModel.deleteResult.collectLatest(FragmentActionHandler(this, null) as suspend (Any?) -> Unit)
}
