/*
 * Collects the view model's loadResult, handing each newest value to AlbumActionHandler for this
 * activity.
 */
package app.album.coroutines

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumGroupsActivity.launchAlbumTitleActivity(
) {
    viewModel.loadResult.collectLatest(AlbumActionHandler(this, null) as suspend (Any?) -> Unit)
}
