/*
 * Collects the view model's renameResult flow, running AlbumResultHandler for this activity on
 * each value; a newer value cancels an unfinished run.
 */
package app.album.coroutines

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumGroupsActivity.launchAlbumCountActivity(
) {
    viewModel.renameResult.collectLatest(AlbumResultHandler(this, null) as suspend (Any?) -> Unit)
}
