/*
 * Returns the security settings activity's default ViewModel factory each time it is invoked,
 * typed as Any for the caller to cast.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity

internal class SecuritySettingsFactoryGetter(private val activity: SecuritySettingsActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
