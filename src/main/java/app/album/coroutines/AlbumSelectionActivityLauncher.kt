/*
 * Collects the view model's refreshResult, handing each newest value to AlbumStatusHandler for
 * this activity.
 */
package app.album.coroutines

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumGroupsActivity.launchAlbumSelectionActivity(
) {
    viewModel.refreshResult.collectLatest(AlbumStatusHandler(this, null) as suspend (Any?) -> Unit)
}
