/*
 * Passes every value of the copies flow to an ErrorStateCollector bound to this activity.
 */
package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun collectDeletionState(activity: PhotoPreviewActivity) {
    activity.fileActionViewModel.copies.collectLatest(app.preview2.ErrorStateCollector(activity, null) as suspend (Any?) -> Unit)
}
