/*
 * Adds an app lock on top of BasePermissionActivity. Subclasses report through isLockerEnabled
 * whether they are guarded. On resume, a pendingLock flag raised by AppLifecycleObserver sends the
 * user to SetLockerActivity when a lock is configured. lockState holds the LockSettings,
 * pendingAction holds work deferred by requestUnlock, and locker results return through
 * lockerLauncher.
 */
package app.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import app.album3.FingerprintListener
import app.album3.FingerprintUnlockDialog
import app.analytics.AnalyticsHolder
import app.editor.AttachListener
import app.editor.save.SaveEventObserver
import app.event.EmptyEventC
import app.export.TabConfigurator
import app.settings.ConfigDefaults.hasValidContent
import app.settings.CropMode
import app.settings.LockSettings
import app.support2.MultiRoleHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.ui.locker.SetLockerActivity

abstract class BaseLockerActivity<VB : ViewBinding>(
    host: (LayoutInflater) -> VB,
) : app.main.BasePermissionActivity<VB>(host), FingerprintListener {
    var lockState: LockSettings? = null
    var pendingAction: (() -> Unit)? = null

    /**
     * Final here, so deeper subclasses cannot swap the inflater passed to the constructor.
     */
    final override val host: (LayoutInflater) -> VB = host

    /**
     * Registered at construction, as the activity result API requires registration before the
     * activity is started.
     */
    val lockerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        TabConfigurator(this, 13),
    )

    abstract fun isLockerEnabled(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveEventBus.get(EmptyEventC::class.java).observe(this, SaveEventObserver(this, 1))
        supportFragmentManager.addFragmentOnAttachListener(AttachListener(this, 8))
    }

    final override fun onResume() {
        // Checked before super.onResume, so the locker is launched ahead of the rest of the resume
        // chain.
        if (isLockerEnabled()) {
            val tracker = AnalyticsHolder.tracker
            if (tracker.state().pendingLock) {
                val local = lockState
                // With no configured lock (null, or without valid content) pendingLock stays set,
                // so the next resume of a locker screen tries again.
                if (local != null && local.hasValidContent) {
                    // Mode 1 is not the initialising mode. Example: a PIN lock type with
                    // biometrics enabled passes (1, true, true).
                    launchLocker(
                        1,
                        lockState?.lockType == CropMode.PIN,
                        lockState != null && lockState!!.enableBiometricLock,
                    )
                    // Cleared right after launching, so returning from the locker screen does not
                    // launch it a second time.
                    tracker.state().pendingLock = false
                }
            }
        }
        super.onResume()
    }

    final override fun onFingerprintResult(enableBiometric: Boolean) {
        // A fingerprint dialog result always opens the locker in mode 0 with PIN mode, carrying
        // the user's biometric choice.
        launchLocker(0, true, enableBiometric)
    }

    fun launchLocker(mode: Int, isPinMode: Boolean, enableBiometric: Boolean) {
        val intent = Intent(this, SetLockerActivity::class.java)
        intent.putExtra("key_locker_set_mode", mode)
        intent.putExtra("key_locker_pin_mode", isPinMode)
        intent.putExtra("key_enable_biometric", enableBiometric)
        // Mode 0 is the only mode that marks the locker as being initialised.
        intent.putExtra("key_is_initialize_locker", mode == 0)
        intent.putExtra("key_navigate_private_album", false)
        lockerLauncher.launch(intent)
    }

    fun requestUnlock(action: () -> Unit) {
        val local = lockState
        // Without a usable lock configuration the action is kept in pendingAction and the user is
        // sent to setup; with one, the action runs at once.
        if (local == null || !local.hasValidContent) {
            pendingAction = action
            // A status of 0 shows the fingerprint dialog first; any other status goes straight to
            // the locker in PIN mode without biometrics.
            if (MultiRoleHolder.create(this).getAuthenticatorStatus(15) == 0) {
                FingerprintUnlockDialog().show(supportFragmentManager, "")
            } else {
                launchLocker(0, true, false)
            }
        } else {
            action()
        }
    }
}
