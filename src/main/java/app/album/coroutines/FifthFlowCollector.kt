/*
 * Passes the group activity view model's selectionResult to a GroupsStateCollector.
 */
package app.album.coroutines

import app.flow2.collect
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity

suspend fun collectFifthFlow(activity: AlbumGroupsActivity) {
    collect(activity.viewModel.selectionResult, GroupsStateCollector(activity, null))
}
