/*
 * Forwards each coverSetResult value to an EventBusPoster, cancelling the previous value's run
 * when a new value arrives.
 */
package app.album.coroutines

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import kotlinx.coroutines.flow.collectLatest

class GroupsActivityStateCollector(private val activity: AlbumGroupsActivity) {
    suspend operator fun invoke() {
        activity.viewModel.coverSetResult
            .collectLatest(EventBusPoster(activity, null) as suspend (Any?) -> Unit)
    }
}
