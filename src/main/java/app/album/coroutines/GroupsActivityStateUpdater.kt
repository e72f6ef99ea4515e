/*
 * Applies an album load result to the groups screen. A loading state creates the overlay once, and
 * only while the list is empty; a success fills the toolbar and adapter from the AlbumGroup's
 * sub-groups; an error calls showLoading(true). Every branch except loading hides the overlay and
 * clears the refreshing flag.
 */
package app.album.coroutines

import app.binding.ActivityAlbumGroupBinding
import app.editor.views.LifecycleOverlay
import app.model2.AlbumEvent
import app.model2.AlbumGroup
import app.model2.ErrorResult2
import app.model2.LoadingState
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity

class GroupsActivityStateUpdater(private val activity: AlbumGroupsActivity) {
    suspend operator fun invoke(result: AlbumEvent?) {
        if (result is LoadingState) {
            // Items already on screen keep showing during a reload, so no overlay is created.
            if (activity.groupAdapter.displayItems.isNotEmpty()) return

            if (activity.groupListener == null) {
                activity.groupListener =
                    LifecycleOverlay(
                        activity.lifecycle,
                        (activity.binding as ActivityAlbumGroupBinding).rootLayout,
                        GroupsProvider(activity, 1) as () -> Unit,
                    )
            }
        } else if (result is SuccessResult2<*>) {
            val albumGroup = result.data as AlbumGroup
            val groups = albumGroup.subGroups
            val isEmpty = groups.isEmpty()
            (activity.binding as ActivityAlbumGroupBinding).toolbar.title = albumGroup.albumName
            (activity.binding as ActivityAlbumGroupBinding).toolbar.subtitle = activity.getString(R.string.sub_group_count_title, groups.size)
            // Receives whether the list is empty, for example false for three sub-groups.
            activity.showLoading(isEmpty)
            activity.groupAdapter.displayItems.clear()
            activity.groupAdapter.displayItems.addAll(groups)
            // The whole list is replaced, so the adapter is told that every item changed.
            activity.groupAdapter.notifyDataSetChanged()
            activity.groupListener?.hide()
            (activity.binding as ActivityAlbumGroupBinding).refreshLayout.isRefreshing = false
        } else if (result is ErrorResult2) {
            activity.showLoading(true)
            activity.groupListener?.hide()
            (activity.binding as ActivityAlbumGroupBinding).refreshLayout.isRefreshing = false
        } else {
            activity.groupListener?.hide()
            (activity.binding as ActivityAlbumGroupBinding).refreshLayout.isRefreshing = false
        }
    }
}
