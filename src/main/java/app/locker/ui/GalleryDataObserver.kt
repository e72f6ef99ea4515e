/*
 * Calls newInstance with the activity for each bucket data flow value, cancelling an unfinished
 * call on newer values.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun galleryDataObserver(binding: LockerGalleryActivity) {
    binding.bucketViewModel.dataFlow.collectLatest {
        it.newInstance(binding)
    }
}
