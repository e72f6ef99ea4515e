/*
 * Passes each itemsResult value, cast to AlbumEvent, to a fresh GroupsActivityStateUpdater; newer
 * values cancel an update still running.
 */
package app.album.coroutines

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import app.model2.AlbumEvent
import kotlinx.coroutines.flow.collectLatest

class GroupsActivityRefreshCollector(private val activity: AlbumGroupsActivity) {
    suspend operator fun invoke(): Unit = activity.viewModel.itemsResult.collectLatest {
        GroupsActivityStateUpdater(activity)(it as AlbumEvent?)
    }
}
