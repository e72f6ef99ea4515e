/*
 * Passes the group activity view model's selectedResult to a GroupsListCollector.
 */
package app.album.coroutines

import app.flow2.collect
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity

suspend fun collectFourthFlow(activity: AlbumGroupsActivity) {
    collect(activity.viewModel.selectedResult, GroupsListCollector(activity, null))
}
