/*
 * Collects the action view model's action result into MediaListDeleteCollector. With
 * collectLatest, a newer value cancels the handling of an older one.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlinx.coroutines.flow.collectLatest

internal class LoadSelectionCollector(private val activity: MediaListActivity) {
    suspend operator fun invoke() {
        activity.actionViewModel.actionResult
            .collectLatest(MediaListDeleteCollector(activity, null) as suspend (Any?) -> Unit)
    }
}
