/*
 * Passes every value of the filteredResults flow to a LoadingStateCollector bound to this
 * activity.
 */
package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun collectTaskStatus(activity: PhotoPreviewActivity) {
    activity.mediaViewModel.filteredResults.collectLatest(app.preview2.LoadingStateCollector(activity, null) as suspend (Any?) -> Unit)
}
