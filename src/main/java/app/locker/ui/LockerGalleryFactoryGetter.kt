/*
 * Returns the gallery activity's default ViewModel factory when invoked, typed as Any, so callers
 * must cast it.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

internal class LockerGalleryFactoryGetter(private val activity: LockerGalleryActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
