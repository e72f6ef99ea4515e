package com.brivinor.photoeditor.ui.locker

import android.content.Intent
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

/** Vault settings: biometric switch, lock type, new password, new security question. */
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
    fun choosingPatternOpensTheLockScreenForANewPattern() {
        val activity = lockedScreen()
        @Suppress("UNCHECKED_CAST")
        (ActionHandler(activity, 6) as (MenuItemData, Int) -> Any?)(MenuItemData(activity.getString(com.brivinor.photoeditor.R.string.enter_pattern)), 1)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SetLockerActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("key_locker_set_mode", -1))
        assertFalse(next.getBooleanExtra("key_locker_pin_mode", true))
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
}
