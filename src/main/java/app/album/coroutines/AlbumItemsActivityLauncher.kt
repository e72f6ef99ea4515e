/*
 * Collects the view model's checkedResult, handing each newest list of nullable strings to
 * GroupListCollector for this activity.
 */
package app.album.coroutines

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumGroupsActivity.launchAlbumItemsActivity(
) {
    viewModel.checkedResult.collectLatest(GroupListCollector(this, null) as suspend (List<String?>) -> Unit)
}
