/*
 * Returns SetLockerActivity's default ViewModel factory each time it is invoked.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.SetLockerActivity

internal class SetLockerFactoryGetter(private val activity: SetLockerActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
