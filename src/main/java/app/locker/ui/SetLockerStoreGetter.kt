/*
 * Invoked with id 0, it returns SetLockerActivity's ViewModelStore; any other id returns the
 * activity's default creation extras.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.SetLockerActivity

internal class SetLockerStoreGetter(private val activity: SetLockerActivity, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                activity.viewModelStore
            }

            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
