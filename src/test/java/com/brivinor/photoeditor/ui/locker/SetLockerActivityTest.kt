package com.brivinor.photoeditor.ui.locker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media3.EntryUpdate
import app.settings.CropMode
import app.settings.LockSettings
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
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
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** Taps the pad keys the adapter binds for the digits of [pin], as the user does (the lock screen's PIN pad). */
/** Answers the lock screen that [host] started for a result ([unlock]) with [pin], and hands its result back to [host]. */
internal fun unlockWithPin(host: androidx.activity.ComponentActivity, unlock: org.robolectric.shadows.ShadowActivity.IntentForResult, pin: String) {
    val locker = Robolectric.buildActivity(SetLockerActivity::class.java, unlock.intent).setup().get()
    waitFor { locker.lockState != null }
    tapPin(locker, pin)
    waitFor { locker.isFinishing }
    host.activityResultRegistry.dispatchResult(unlock.requestCode, shadowOf(locker).resultCode, null)
}

internal fun tapPin(activity: SetLockerActivity, pin: String) {
    val pad: RecyclerView = activity.binding.digitRecyclerView
    for (c in pin) {
        pad.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        pad.layout(0, 0, 1000, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        pad.findViewHolderForAdapterPosition(activity.digitPadAdapter.items.indexOf(c.digitToInt()))!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The lock screen: first setup of a PIN, a change of the stored PIN, and unlocking with it or with the fingerprint. */
@RunWith(AppHostRunner::class)
class SetLockerActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun lockerIntent(mode: Int, initialize: Boolean) =
        Intent(RuntimeEnvironment.getApplication(), SetLockerActivity::class.java)
            .putExtra("key_locker_set_mode", mode)
            .putExtra("key_locker_pin_mode", true)
            .putExtra("key_is_initialize_locker", initialize)

    @Test
    fun firstSetupAsksThePinTwiceThenTheSecurityQuestionAndSavesTheLock() {
        MediaStoreTestSupport.install(folder.root)
        // Fingerprint unlock accepted in the offer before the setup (J-LOCK-3).
        val activity = Robolectric.buildActivity(SetLockerActivity::class.java, lockerIntent(0, true).putExtra("key_enable_biometric", true)).setup().get()
        waitFor { activity.lockState != null }
        tapPin(activity, "123456")
        tapPin(activity, "123456")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SetSecurityQuestionActivity::class.java.name, next.component!!.className)
        assertEquals("123456", next.getStringExtra("key_lock_password"))

        val question = Robolectric.buildActivity(SetSecurityQuestionActivity::class.java, next).setup().get()
        question.binding.questionEditText.setText("First pet?")
        question.binding.answerEditText.setText("Rex")
        question.binding.submitButton.performClick()
        val store = question.viewModel.userConfigRepository.lockerGalleryConfig
        var saved: LockSettings? = null
        waitFor { saved = runBlocking { store.data.first() }; saved!!.lockType == CropMode.PIN }
        assertEquals("First pet?", saved!!.securityQuestion)
        assertTrue(saved!!.enableBiometricLock)
        assertTrue(runBlocking { question.viewModel.userConfigRepository.getPrivateAlbum("Rex") })
        waitFor { question.isFinishing }
        assertEquals(LockerGalleryActivity::class.java.name, shadowOf(question).nextStartedActivity.component!!.className)
    }

    @Test
    fun changingTheStoredPinAsksItTwiceThenSaysDone() {
        MediaStoreTestSupport.install(folder.root)
        val activity = Robolectric.buildActivity(SetLockerActivity::class.java, lockerIntent(0, false)).setup().get()
        runBlocking { activity.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { activity.binding.toolbar.title == activity.getString(com.brivinor.photoeditor.R.string.photo_editor_locker_change_pin) }
        assertEquals(activity.getString(com.brivinor.photoeditor.R.string.photo_editor_locker_change_pin), activity.binding.toolbar.title.toString())
        tapPin(activity, "654321")
        assertEquals(activity.getString(com.brivinor.photoeditor.R.string.pin_enter_again), activity.binding.hintText.text.toString())
        tapPin(activity, "654321")
        waitFor { activity.isFinishing }
        assertEquals(activity.getString(com.brivinor.photoeditor.R.string.share_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun storedPinUnlocksWithResultOk() {
        MediaStoreTestSupport.install(folder.root)
        val activity = Robolectric.buildActivity(SetLockerActivity::class.java, lockerIntent(1, false)).setup().get()
        runBlocking { activity.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { activity.lockState?.lockType == CropMode.PIN }
        assertEquals(activity.getString(com.brivinor.photoeditor.R.string.photo_editor_verify_unlock_pin), activity.binding.hintText.text.toString())
        tapPin(activity, "123456")
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun fingerprintUnlocksWithResultOk() {
        MediaStoreTestSupport.install(folder.root)
        val activity = Robolectric.buildActivity(SetLockerActivity::class.java, lockerIntent(1, false)).setup().get()
        runBlocking { activity.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", true, "q", "a")) }
        waitFor { activity.lockState?.enableBiometricLock == true }
        activity.binding.lockModeView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The system's prompt answers: the enrolled fingerprint matched.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
