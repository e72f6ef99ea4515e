/*
 * Passes the group activity view model's moveItemResult to a GroupsRefreshCollector.
 */
package app.album.coroutines

import app.flow2.collect
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity

suspend fun collectSecondFlow(activity: AlbumGroupsActivity) {
    collect(activity.viewModel.moveItemResult, GroupsRefreshCollector(activity, null))
}
