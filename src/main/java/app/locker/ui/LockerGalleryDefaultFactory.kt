/*
 * Supplies the gallery activity's default ViewModel factory on demand, reading it each time the
 * function is invoked rather than at construction.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

internal class LockerGalleryDefaultFactory(private val activity: LockerGalleryActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
