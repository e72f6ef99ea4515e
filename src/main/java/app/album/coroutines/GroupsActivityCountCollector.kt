/*
 * Passes each value of the view model's albums flow to an AlbumSelectionCollector; a newer value
 * cancels the running one.
 */
package app.album.coroutines

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import kotlinx.coroutines.flow.collectLatest

class GroupsActivityCountCollector(private val activity: AlbumGroupsActivity) {
    suspend operator fun invoke(): Unit = activity.viewModel.albums.collectLatest(AlbumSelectionCollector(activity, null) as suspend (Any?) -> Unit)
}
