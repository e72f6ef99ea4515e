/*
 * Mirrors the security view model's lock settings onto the settings screen. Each non-null value
 * sets the biometric switch, enables that item according to authenticator status and labels the
 * lock type.
 */
package app.locker.ui

import app.binding.ActivitySecuritySettingsBinding
import app.settings.CropMode
import app.settings.LockSettings
import app.support2.MultiRoleHolder
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun securitySettingsLoader(activity: SecuritySettingsActivity) {
    val flow = activity.securityViewModel.configState
    // collectLatest drops an unfinished update when newer settings arrive. lockState is
    // assigned even for null, so cleared settings do not linger.
    flow.collectLatest { settings: LockSettings? ->
        activity.lockState = settings
        if (settings != null) {
            val binding2 = (activity.binding as ActivitySecuritySettingsBinding).biometricItem
            binding2.setSwitchChecked(settings.enableBiometricLock)
            val binding3 = (activity.binding as ActivitySecuritySettingsBinding).biometricItem
            val authenticatorStatus = MultiRoleHolder.create(activity).getAuthenticatorStatus(15)
            // The biometric item stays usable only when getAuthenticatorStatus(15) returns 0. Any
            // other status disables the item, while its switch still reflects the stored setting.
            binding3.setItemEnable(authenticatorStatus == 0)
            val binding4 = (activity.binding as ActivitySecuritySettingsBinding).lockTypeItem
            // Only CropMode.PATTERN shows the pattern label; every other lock type shows the PIN
            // label.
            val id = if (settings.lockType == CropMode.PATTERN) R.string.label_pattern else R.string.label_pin
            binding4.setSubTitle(activity.getString(id))
        }
    }
}
