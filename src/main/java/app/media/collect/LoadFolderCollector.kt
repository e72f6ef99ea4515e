/*
 * Collects the action view model's folder state into MediaListResultCollector. With collectLatest,
 * an unfinished handler is cancelled when a newer value arrives.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlinx.coroutines.flow.collectLatest

internal class LoadFolderCollector(private val activity: MediaListActivity) {
    suspend operator fun invoke() {
        activity.actionViewModel.folderState
            .collectLatest(MediaListResultCollector(activity, null) as suspend (Any?) -> Unit)
    }
}
