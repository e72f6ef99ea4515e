/*
 * Passes the group activity view model's deleteResult to a GroupsClearCollector.
 */
package app.album.coroutines

import app.flow2.collect
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity

suspend fun collectThirdFlow(activity: AlbumGroupsActivity) {
    collect(activity.viewModel.deleteResult, GroupsClearCollector(activity, null))
}
