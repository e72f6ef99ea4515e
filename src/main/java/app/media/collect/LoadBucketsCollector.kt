/*
 * Collects the pick view model's UI state, passing each value to one BucketListCollector bound to
 * the activity.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaPickActivity
import kotlinx.coroutines.flow.collectLatest

internal class LoadBucketsCollector(private val activity: MediaPickActivity) {
    suspend operator fun invoke() {
        activity.viewModel.uiState.collectLatest(BucketListCollector(activity)::emit)
    }
}
