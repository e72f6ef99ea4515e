/*
 * When invoked, id 0 yields the activity's ViewModelStore, and any other id, such as 1 or -1,
 * yields its default creation extras.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity

internal class SecuritySettingsStoreGetter(private val activity: SecuritySettingsActivity, private val id: Int) : () -> Any {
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
