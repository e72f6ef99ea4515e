/*
 * Calls newInstance with the activity on every option flow value, cancelling an unfinished call
 * when a newer one arrives.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun galleryOptionObserver(binding: LockerGalleryActivity) {
    binding.lockerViewModel.optionFlow.collectLatest {
        it.newInstance(binding)
    }
}
