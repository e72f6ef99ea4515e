/*
 * Drives the vault settings screen under the host runner. Most tests build it over a stored PIN
 * lock with lockedScreen, tap a row, build the screen that row started with next, then read the
 * lock config back through stored. That store is shared by the settings screen and every screen it
 * starts, so the checks read the store rather than any one screen's fields. Writes land
 * asynchronously, so each check first waits for the same condition it then asserts; the assert
 * turns a timed-out wait into a failure. The last two tests start from the general settings, with
 * and without a stored lock, and follow which lock screen opens and in what order.
 */
package com.brivinor.photoeditor.ui.locker

import android.app.Activity
import android.content.Intent
import android.widget.CompoundButton
import app.async.MediaUtils
import app.media3.EntryUpdate
import app.settings.CropMode
import app.settings.LockSettings
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.setting.SettingsActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/**
 * Vault settings: biometric switch, lock type, new password, new security question; opened from the
 * settings behind the lock, or after a new lock when none is set.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class SecuritySettingsActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** The vault settings over a stored PIN lock, as the settings open them once unlocked. */
    private fun lockedScreen(): SecuritySettingsActivity {
        // The media store and the theme are set up before the activity is built, so the screen
        // starts with both in place.
        MediaStoreTestSupport.install(folder.root)
        themeApplied()
        val activity = Robolectric.buildActivity(SecuritySettingsActivity::class.java).setup().get()
        // The lock is written only after setup, so the screen learns of it through its observed
        // lockState, which the next line waits on.
        runBlocking { activity.securityViewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { activity.lockState?.lockType == CropMode.PIN }
        return activity
    }

    /**
     * Takes the first value of the config flow, which is the settings as currently stored.
     */
    private fun stored(activity: SecuritySettingsActivity): LockSettings =
        runBlocking { activity.securityViewModel.configRepository.lockerGalleryConfig.data.first() }

    /** The screen [activity] started, built as the system starts it. */
    private fun <T : Activity> next(activity: Activity, type: Class<T>): T {
        // Robolectric's nextStartedActivity takes the intent off the queue, so each call reads the
        // next started screen once.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup runs the new screen through create, start and resume, so its views exist when the
        // test taps them.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun screenShowsItsRowsAndTheLockType() {
        val activity = lockedScreen()
        ScreenTestSupport.screenshot("vault-settings")
        assertEquals(activity.getString(R.string.settings_locker), activity.binding.toolbar.title.toString())
        // Each row's title is found on screen and must pass ScreenTestSupport.labelled.
        for (title in listOf(R.string.settings_locker_biometric, R.string.settings_locker_lock_type, R.string.settings_locker_reset_password, R.string.settings_locker_security_question))
            assertTrue(ScreenTestSupport.labelled(ScreenTestSupport.find(activity.getString(title))!!))
        // The lock-type row's subtitle tells the stored lock.
        assertTrue(ScreenTestSupport.find(activity.getString(R.string.label_pin))!!.isShown)
    }

    /** With the phone in Simplified Chinese (the app following the system), the rows and the question screen read Chinese. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h760dp")
    fun rowsAndTheQuestionScreenReadChineseInSimplifiedChinese() {
        val activity = lockedScreen()
        for (row in listOf("使用指纹解锁", "锁定方式", "重置密码")) assertTrue(ScreenTestSupport.find(row)!!.isShown)
        // The question screen is built from the intent the row started, so it loads the same
        // zh-rCN resources.
        tap("密保问题")
        next(activity, SetSecurityQuestionActivity::class.java)
        for (text in listOf("答案", "保存")) assertTrue(ScreenTestSupport.find(text)!!.isShown)
    }

    @Test
    fun biometricRowTurnsTheBiometricUnlockOn() {
        val activity = lockedScreen()
        tap(activity.getString(R.string.settings_locker_biometric))
        // The tap reaches the store first, and the switch only shows the stored value later, hence
        // two separate waits.
        waitFor { stored(activity).enableBiometricLock }
        assertTrue(stored(activity).enableBiometricLock)
        val switch = activity.binding.biometricItem.findViewById<CompoundButton>(R.id.switchView)
        waitFor { switch.isChecked }
        assertTrue(switch.isChecked)
    }

    @Test
    fun choosingPatternStoresTheNewPatternDrawnTwice() {
        val activity = lockedScreen()
        tap(activity.getString(R.string.settings_locker_lock_type))
        ScreenTestSupport.screenshot("vault-settings-lock-type")
        tap(activity.getString(R.string.enter_pattern))
        val locker = next(activity, SetLockerActivity::class.java)
        // The pattern choice opens the lock screen in mode 0 and not in PIN mode, unlike the reset
        // row's mode 2.
        assertEquals(0, locker.mode)
        assertFalse(locker.isPinMode)
        waitFor { locker.lockState != null }
        // The same pattern is drawn twice, as a first entry and a confirmation; only then is it
        // saved.
        drawPattern(locker, 0, 1, 2, 5)
        drawPattern(locker, 0, 1, 2, 5)
        waitFor { stored(activity).lockType == CropMode.PATTERN }
        assertEquals(CropMode.PATTERN, stored(activity).lockType)
        // Cells 0, 1, 2 and 5 drawn in that order give the password "0125". It is checked through
        // verifyPassword, so the stored form need not be the plain digits.
        assertTrue(MediaUtils.verifyPassword("0125", stored(activity).password))
        // The lock-type subtitle follows the stored type with a delay, so the test waits until it
        // reads the pattern label.
        waitFor { activity.binding.lockTypeItem.findViewById<android.widget.TextView>(R.id.subTitle).text == activity.getString(R.string.label_pattern) }
        assertEquals(activity.getString(R.string.label_pattern), activity.binding.lockTypeItem.findViewById<android.widget.TextView>(R.id.subTitle).text.toString())
    }

    @Test
    fun resetPasswordStoresTheNewPinEnteredTwice() {
        val activity = lockedScreen()
        tap(activity.getString(R.string.settings_locker_reset_password))
        val locker = next(activity, SetLockerActivity::class.java)
        assertEquals(2, locker.mode)
        waitFor { locker.lockState != null }
        ScreenTestSupport.screenshot("lock-reset-pin")
        // The new PIN is typed twice, entry then confirmation, before it replaces the stored one.
        tapPin(locker, "654321")
        tapPin(locker, "654321")
        waitFor { MediaUtils.verifyPassword("654321", stored(activity).password) }
        assertTrue(MediaUtils.verifyPassword("654321", stored(activity).password))
        // Resetting the password keeps the lock type as PIN.
        assertEquals(CropMode.PIN, stored(activity).lockType)
        // The lock screen finishes itself once the new PIN is stored.
        waitFor { locker.isFinishing }
        assertTrue(locker.isFinishing)
    }

    @Test
    fun securityQuestionRowReplacesQuestionAndAnswer() {
        val activity = lockedScreen()
        tap(activity.getString(R.string.settings_locker_security_question))
        val question = next(activity, SetSecurityQuestionActivity::class.java)
        question.binding.questionEditText.setText("Town?")
        question.binding.answerEditText.setText("Oslo")
        tap(question.getString(R.string.security_question_save))
        waitFor { stored(activity).securityQuestion == "Town?" }
        assertEquals("Town?", stored(activity).securityQuestion)
        // The new answer is checked through the repository's getPrivateAlbum, which returns true
        // for "Oslo".
        assertTrue(runBlocking { activity.securityViewModel.configRepository.getPrivateAlbum("Oslo") })
        // Replacing the question leaves the stored lock type as it was.
        assertEquals(CropMode.PIN, stored(activity).lockType)
    }

    @Test
    fun settingsLockerRowUnlocksThenOpensTheVaultSettings() {
        MediaStoreTestSupport.install(folder.root)
        themeApplied()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The lock is stored through the settings' own repository, and the wait ensures the row
        // sees it before it is tapped.
        runBlocking { settings.viewModel.userConfigRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { settings.lockState?.lockType == CropMode.PIN }
        tap(settings.getString(R.string.settings_locker))
        // With a lock stored, the row starts the lock screen for a result in mode 1, which
        // unlockWithPin then answers.
        val unlock = shadowOf(settings).nextStartedActivityForResult
        assertEquals(1, unlock.intent.getIntExtra("key_locker_set_mode", -1))
        unlockWithPin(settings, unlock, "123456")
        // The vault settings open only after the unlock answer comes back.
        assertEquals(SecuritySettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsLockerRowWithoutALockWaitsForTheNewLock() {
        MediaStoreTestSupport.install(folder.root)
        themeApplied()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        tap(settings.getString(R.string.settings_locker))
        ScreenTestSupport.screenshot("settings-fingerprint-offer")
        // With no lock stored, the row first shows an offer, captured in the screenshot;
        // cancelling it leads to the lock setup, which carries key_enable_biometric as false.
        tap(settings.getString(R.string.action_cancel))
        val setup = shadowOf(settings).nextStartedActivityForResult
        assertEquals(0, setup.intent.getIntExtra("key_locker_set_mode", -1))
        // The default of true makes a missing extra fail as well as a true one.
        assertFalse(setup.intent.getBooleanExtra("key_enable_biometric", true))
        // Only the lock setup is open yet: the vault settings wait for the new lock.
        assertEquals(null, shadowOf(settings).nextStartedActivityForResult)
        // Built from the setup intent, the lock screen runs in mode 0.
        val locker = Robolectric.buildActivity(SetLockerActivity::class.java, setup.intent).setup().get()
        waitFor { locker.lockState != null }
        tapPin(locker, "123456")
        tapPin(locker, "123456")
        // Once the PIN is confirmed, the lock screen asks for a security question by starting that
        // screen for a result.
        val asked = shadowOf(locker).nextStartedActivityForResult
        val question = Robolectric.buildActivity(SetSecurityQuestionActivity::class.java, asked.intent).setup().get()
        question.binding.questionEditText.setText("Town?")
        question.binding.answerEditText.setText("Oslo")
        tap(question.getString(R.string.security_question_save))
        // Each screen's answer goes back to the one that asked, as the system hands it.
        waitFor { question.isFinishing }
        // The question screen's result code is handed to the lock screen's registry under the
        // request code it used, with no data.
        locker.activityResultRegistry.dispatchResult(asked.requestCode, shadowOf(question).resultCode, null)
        waitFor { locker.isFinishing }
        // The lock screen's result goes back to the settings the same way; without it, the
        // settings would not start the unlock screen below.
        settings.activityResultRegistry.dispatchResult(setup.requestCode, shadowOf(locker).resultCode, null)
        val unlock = shadowOf(settings).nextStartedActivityForResult
        assertEquals(SetLockerActivity::class.java.name, unlock.intent.component!!.className)
        // After the new lock is set, the settings still ask for an unlock in mode 1 before opening
        // the vault settings.
        assertEquals(1, unlock.intent.getIntExtra("key_locker_set_mode", -1))
    }
}
