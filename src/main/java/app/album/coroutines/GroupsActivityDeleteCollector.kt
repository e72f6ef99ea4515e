/*
 * Sends each eventResult value to MediaDeleteRequestHandler, whose run is cancelled if a newer
 * event arrives first.
 */
package app.album.coroutines

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import kotlinx.coroutines.flow.collectLatest

class GroupsActivityDeleteCollector(private val activity: AlbumGroupsActivity) {
    suspend operator fun invoke(): Unit = activity.viewModel.eventResult.collectLatest(MediaDeleteRequestHandler(activity)::invoke)
}
