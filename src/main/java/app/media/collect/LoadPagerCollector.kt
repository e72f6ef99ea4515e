/*
 * Collects the action view model's status flow into ExportProgressCollector. With collectLatest, a
 * newer value cancels the handling of an older one.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlinx.coroutines.flow.collectLatest

internal class LoadPagerCollector(private val activity: MediaListActivity) {
    suspend operator fun invoke() {
        activity.actionViewModel.statusFlow
            .collectLatest(ExportProgressCollector(activity, null) as suspend (Any?) -> Unit)
    }
}
