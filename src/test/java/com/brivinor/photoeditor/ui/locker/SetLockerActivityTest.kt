package com.brivinor.photoeditor.ui.locker

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.view.children
import app.media3.EntryUpdate
import app.settings.CropMode
import app.settings.LockSettings
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ScreenTestSupport.tap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/**
 * Waits until the app's start has applied the stored theme (the night mode of the user settings), as it has by the time a user
 * opens a screen; a screen built before that would be drawn half in the old theme.
 */
internal fun themeApplied() = assertTrue(waitFor { androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() != androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED })

/** Answers the lock screen that [host] started for a result ([unlock]) with [pin], and hands its result back to [host]. */
internal fun unlockWithPin(host: androidx.activity.ComponentActivity, unlock: org.robolectric.shadows.ShadowActivity.IntentForResult, pin: String) {
    val locker = Robolectric.buildActivity(SetLockerActivity::class.java, unlock.intent).setup().get()
    waitFor { locker.lockState != null }
    tapPin(locker, pin)
    waitFor { locker.isFinishing }
    host.activityResultRegistry.dispatchResult(unlock.requestCode, shadowOf(locker).resultCode, null)
}

/** Taps the pad keys that show the digits of [pin], as the user does (the lock screen's PIN pad). */
internal fun tapPin(activity: SetLockerActivity, pin: String) {
    for (c in pin) {
        ScreenTestSupport.frame()
        tap(activity.binding.digitRecyclerView.children.first { it.findViewById<TextView>(R.id.digit_text).text == c.toString() })
    }
}

/** Draws the pattern through [cells] (0..8, row by row) on the lock screen's pattern grid, as a finger does. */
internal fun drawPattern(locker: SetLockerActivity, vararg cells: Int) {
    ScreenTestSupport.frame()
    val view = locker.binding.patternLockView
    assertTrue(view.isShown && view.width > 0)
    val at = floatArrayOf(0.1f, 0.5f, 0.9f)
    fun touch(action: Int, cell: Int) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width * at[cell % 3], view.height * at[cell / 3], 0))
    touch(MotionEvent.ACTION_DOWN, cells.first())
    for (cell in cells.drop(1)) touch(MotionEvent.ACTION_MOVE, cell)
    touch(MotionEvent.ACTION_UP, cells.last())
    ScreenTestSupport.frame()
}

/** The lock screen: first setup of a PIN or a pattern, a change of the stored PIN, and unlocking with the PIN or the fingerprint. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class SetLockerActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** The lock screen as the albums tab's private-album card starts it ([mode] 0 sets a lock up, 1 unlocks). */
    private fun lockScreen(mode: Int, extras: Intent.() -> Unit = {}): SetLockerActivity {
        MediaStoreTestSupport.install(folder.root)
        themeApplied()
        val intent = Intent(RuntimeEnvironment.getApplication(), SetLockerActivity::class.java)
            .putExtra("key_locker_set_mode", mode).putExtra("key_locker_pin_mode", true).putExtra("key_is_initialize_locker", mode == 0)
        return Robolectric.buildActivity(SetLockerActivity::class.java, intent.apply(extras)).setup().get()
    }

    private fun stored(activity: SetLockerActivity): LockSettings = runBlocking { activity.viewModel.configRepository.lockerGalleryConfig.data.first() }

    /** Answers the security question screen that [locker] opened: types a question and an answer, taps save. */
    private fun answerQuestion(locker: SetLockerActivity): SetSecurityQuestionActivity {
        val next = shadowOf(locker).nextStartedActivity
        assertEquals(SetSecurityQuestionActivity::class.java.name, next.component!!.className)
        val question = Robolectric.buildActivity(SetSecurityQuestionActivity::class.java, next).setup().get()
        ScreenTestSupport.screenshot("lock-security-question")
        question.binding.questionEditText.setText("First pet?")
        question.binding.answerEditText.setText("Rex")
        tap(question.getString(R.string.security_question_save))
        return question
    }

    @Test
    fun firstSetupAsksThePinTwiceThenTheSecurityQuestionAndSavesTheLock() {
        // Fingerprint unlock accepted in the offer before the setup.
        val activity = lockScreen(0) { putExtra("key_enable_biometric", true) }
        waitFor { activity.lockState != null }
        ScreenTestSupport.screenshot("lock-setup-pin")
        tapPin(activity, "123456")
        assertEquals(activity.getString(R.string.pin_enter_again), activity.binding.hintText.text.toString())
        tapPin(activity, "123456")
        val question = answerQuestion(activity)
        waitFor { stored(activity).lockType == CropMode.PIN }
        assertEquals("First pet?", stored(activity).securityQuestion)
        assertTrue(stored(activity).enableBiometricLock)
        assertTrue(runBlocking { question.viewModel.userConfigRepository.getPrivateAlbum("Rex") })
        waitFor { question.isFinishing }
        assertEquals(LockerGalleryActivity::class.java.name, shadowOf(question).nextStartedActivity.component!!.className)
    }

    @Test
    fun changingTheStoredPinAsksItTwiceThenSaysDone() {
        val activity = lockScreen(0) { putExtra("key_is_initialize_locker", false) }
        runBlocking { activity.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { activity.binding.toolbar.title == activity.getString(R.string.photo_editor_locker_change_pin) }
        assertEquals(activity.getString(R.string.photo_editor_locker_change_pin), activity.binding.toolbar.title.toString())
        tapPin(activity, "654321")
        assertEquals(activity.getString(R.string.pin_enter_again), activity.binding.hintText.text.toString())
        tapPin(activity, "654321")
        waitFor { activity.isFinishing }
        assertEquals(activity.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun firstSetupSwitchedToAPatternSavesThePatternDrawnTwice() {
        val activity = lockScreen(0)
        waitFor { activity.lockState != null }
        tap(activity.getString(R.string.photo_editor_locker_use_pattern))
        ScreenTestSupport.screenshot("lock-setup-pattern")
        drawPattern(activity, 0, 1, 2, 5, 8)
        drawPattern(activity, 0, 1, 2, 5, 8)
        answerQuestion(activity)
        waitFor { stored(activity).lockType == CropMode.PATTERN }
        assertTrue(app.async.MediaUtils.verifyPassword("01258", stored(activity).password))
    }

    @Test
    fun storedPinUnlocksWithResultOk() {
        val activity = lockScreen(1)
        runBlocking { activity.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { activity.lockState?.lockType == CropMode.PIN }
        ScreenTestSupport.screenshot("lock-verify-pin")
        assertEquals("Unlock the private album", activity.binding.toolbar.title.toString())
        assertEquals(activity.getString(R.string.photo_editor_verify_unlock_pin), activity.binding.hintText.text.toString())
        tapPin(activity, "111111")
        // The error shows once the entry has been checked (later than the last tap on a busy machine).
        assertTrue(waitFor { activity.binding.errorText.text.toString() == activity.getString(R.string.error_confirmation_mismatch) })
        tapPin(activity, "123456")
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun fingerprintUnlocksWithResultOk() {
        val activity = lockScreen(1)
        runBlocking { activity.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", true, "q", "a")) }
        waitFor { activity.lockState?.enableBiometricLock == true }
        tap("Unlock with fingerprint")
        // The system's prompt answers: the enrolled fingerprint matched.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
