/*
 * Passes the group activity view model's moveResult to a GroupsEventFlowCollector.
 */
package app.album.coroutines

import app.flow2.collect
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity

suspend fun collectGroupsFlow(activity: AlbumGroupsActivity) {
    collect(activity.viewModel.moveResult, GroupsEventFlowCollector(activity, null))
}
