/*
 * Collects the view model's groupResult, handing each newest value, typed as a nullable
 * AlbumEvent, to AlbumEventHandler for this activity.
 */
package app.album.coroutines

import app.model2.AlbumEvent
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumGroupsActivity.launchAlbumErrorActivity(
) {
    viewModel.groupResult.collectLatest(AlbumEventHandler(this, null) as suspend (AlbumEvent?) -> Unit)
}
