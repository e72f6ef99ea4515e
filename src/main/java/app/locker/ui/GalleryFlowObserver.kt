/*
 * Calls bindViewHolder with the activity for each bucket flow value, cancelling a still-running
 * bind on newer values.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun galleryFlowObserver(binding: LockerGalleryActivity) {
    binding.bucketViewModel.bucketFlow.collectLatest {
        it.bindViewHolder(binding)
    }
}
