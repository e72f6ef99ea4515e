/*
 * Picks one of two gallery activity objects by id when invoked. Ids 0 and 2 give the
 * ViewModelStore, while 1 and every other value give the default creation extras.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

internal class LockerGalleryStoreGetter(private val activity: LockerGalleryActivity, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                activity.viewModelStore
            }

            1 -> {
                activity.defaultViewModelCreationExtras
            }

            2 -> {
                activity.viewModelStore
            }

            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
