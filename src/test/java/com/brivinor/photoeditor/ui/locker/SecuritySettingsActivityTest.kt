package com.brivinor.photoeditor.ui.locker

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import app.album3.FingerprintUnlockDialog
import com.brivinor.photoeditor.ui.setting.SettingsActivity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.async.MediaUtils
import app.editor.ActionHandler
import app.album2.MenuItemData
import app.media3.EntryUpdate
import app.settings.CropMode
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** Vault settings: biometric switch, lock type, new password, new security question; opened from the settings behind the lock (J-LOCK-13), or after a new lock when none is set (J-LOCK-8). */
@RunWith(AppHostRunner::class)
class SecuritySettingsActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun lockedScreen(): SecuritySettingsActivity {
        MediaStoreTestSupport.install(folder.root)
        val activity = Robolectric.buildActivity(SecuritySettingsActivity::class.java).setup().get()
        runBlocking { activity.securityViewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { activity.lockState?.lockType == CropMode.PIN }
        return activity
    }

    private fun stored(activity: SecuritySettingsActivity) =
        runBlocking { activity.securityViewModel.configRepository.lockerGalleryConfig.data.first() }

    /** Draws the pattern through [cells] (0..8, row by row) on the lock screen's pattern view, as a finger does. */
    private fun drawPattern(locker: SetLockerActivity, vararg cells: Int) {
        val view = locker.binding.patternLockView
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val at = floatArrayOf(0.1f, 0.5f, 0.9f)
        fun touch(action: Int, cell: Int) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width * at[cell % 3], view.height * at[cell / 3], 0))
        touch(MotionEvent.ACTION_DOWN, cells.first())
        for (cell in cells.drop(1)) touch(MotionEvent.ACTION_MOVE, cell)
        touch(MotionEvent.ACTION_UP, cells.last())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun biometricItemTurnsTheBiometricUnlockOn() {
        val activity = lockedScreen()
        activity.onSettingItemClick(activity.binding.biometricItem)
        waitFor { stored(activity).enableBiometricLock }
        assertTrue(stored(activity).enableBiometricLock)
        waitFor { activity.binding.biometricItem.findViewById<android.widget.CompoundButton>(com.brivinor.photoeditor.R.id.switchView).isChecked }
        assertTrue(activity.binding.biometricItem.findViewById<android.widget.CompoundButton>(com.brivinor.photoeditor.R.id.switchView).isChecked)
    }

    @Test
    fun choosingPatternStoresTheNewPatternDrawnTwice() {
        val activity = lockedScreen()
        @Suppress("UNCHECKED_CAST")
        (ActionHandler(activity, 6) as (MenuItemData, Int) -> Any?)(MenuItemData(activity.getString(com.brivinor.photoeditor.R.string.enter_pattern)), 1)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SetLockerActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("key_locker_set_mode", -1))
        assertFalse(next.getBooleanExtra("key_locker_pin_mode", true))
        val locker = Robolectric.buildActivity(SetLockerActivity::class.java, next).setup().get()
        waitFor { locker.lockState != null }
        drawPattern(locker, 0, 1, 2, 5)
        drawPattern(locker, 0, 1, 2, 5)
        waitFor { stored(activity).lockType == CropMode.PATTERN }
        assertEquals(CropMode.PATTERN, stored(activity).lockType)
        assertTrue(MediaUtils.verifyPassword("0125", stored(activity).password))
    }

    @Test
    fun resetPasswordStoresTheNewPinEnteredTwice() {
        val activity = lockedScreen()
        activity.onSettingItemClick(activity.binding.resetPasswordItem)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(2, next.getIntExtra("key_locker_set_mode", -1))
        val locker = Robolectric.buildActivity(SetLockerActivity::class.java, next).setup().get()
        waitFor { locker.lockState != null }
        val pad: RecyclerView = locker.binding.digitRecyclerView
        repeat(2) {
            for (d in 6 downTo 1) {
                pad.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY))
                pad.layout(0, 0, 1000, 2000)
                shadowOf(Looper.getMainLooper()).idle()
                pad.findViewHolderForAdapterPosition(locker.digitPadAdapter.items.indexOf(d))!!.itemView.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        waitFor { MediaUtils.verifyPassword("654321", stored(activity).password) }
        assertTrue(MediaUtils.verifyPassword("654321", stored(activity).password))
        waitFor { locker.isFinishing }
        assertTrue(locker.isFinishing)
    }

    @Test
    fun securityQuestionItemReplacesQuestionAndAnswer() {
        val activity = lockedScreen()
        activity.onSettingItemClick(activity.binding.securityQuestionItem)
        val next: Intent = shadowOf(activity).nextStartedActivity
        val question = Robolectric.buildActivity(SetSecurityQuestionActivity::class.java, next).setup().get()
        question.binding.questionEditText.setText("Town?")
        question.binding.answerEditText.setText("Oslo")
        question.binding.submitButton.performClick()
        waitFor { stored(activity).securityQuestion == "Town?" }
        assertEquals("Town?", stored(activity).securityQuestion)
        assertTrue(runBlocking { activity.securityViewModel.configRepository.getPrivateAlbum("Oslo") })
        assertEquals(CropMode.PIN, stored(activity).lockType)
    }

    @Test
    fun settingsLockerItemUnlocksThenOpensTheVaultSettings() {
        MediaStoreTestSupport.install(folder.root)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        runBlocking { settings.viewModel.userConfigRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { settings.lockState?.lockType == CropMode.PIN }
        settings.onSettingItemClick(settings.findViewById(2131362569))
        val unlock = shadowOf(settings).nextStartedActivityForResult
        assertEquals(1, unlock.intent.getIntExtra("key_locker_set_mode", -1))
        unlockWithPin(settings, unlock, "123456")
        assertEquals(SecuritySettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsLockerItemWithoutALockWaitsForTheNewLock() {
        MediaStoreTestSupport.install(folder.root)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.onSettingItemClick(settings.findViewById(2131362569))
        shadowOf(Looper.getMainLooper()).idle()
        settings.supportFragmentManager.fragments.filterIsInstance<FingerprintUnlockDialog>().single().binding!!.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val setup = shadowOf(settings).nextStartedActivityForResult
        assertEquals(0, setup.intent.getIntExtra("key_locker_set_mode", -1))
        // Only the lock setup is open yet: the vault settings wait for the new lock.
        assertEquals(null, shadowOf(settings).nextStartedActivityForResult)
        settings.activityResultRegistry.dispatchResult(setup.requestCode, Activity.RESULT_OK, null)
        val unlock = shadowOf(settings).nextStartedActivityForResult
        assertEquals(SetLockerActivity::class.java.name, unlock.intent.component!!.className)
        assertEquals(1, unlock.intent.getIntExtra("key_locker_set_mode", -1))
    }
}
