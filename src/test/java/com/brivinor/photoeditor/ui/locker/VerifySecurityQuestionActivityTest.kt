package com.brivinor.photoeditor.ui.locker

import android.content.Intent
import android.os.Looper
import app.async.MediaUtils
import app.media3.EntryUpdate
import kotlinx.coroutines.flow.first
import app.settings.CropMode
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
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
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** Forgot password: the lock screen leads to the security question, the right answer to a new lock setup that stores the new PIN. */
@RunWith(AppHostRunner::class)
class VerifySecurityQuestionActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun forgotPasswordWithTheRightAnswerSetsANewPin() {
        MediaStoreTestSupport.install(folder.root)
        val lockIntent = Intent(RuntimeEnvironment.getApplication(), SetLockerActivity::class.java)
            .putExtra("key_locker_set_mode", 1)
        val locker = Robolectric.buildActivity(SetLockerActivity::class.java, lockIntent).setup().get()
        runBlocking { locker.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "First pet?", "Rex")) }
        waitFor { locker.lockState?.lockType == CropMode.PIN }
        locker.binding.bottomText.performClick()
        val next = shadowOf(locker).nextStartedActivity
        assertEquals(VerifySecurityQuestionActivity::class.java.name, next.component!!.className)

        val verify = Robolectric.buildActivity(VerifySecurityQuestionActivity::class.java, next).setup().get()
        waitFor { verify.binding.questionEditText.text.toString() == "First pet?" }
        assertEquals("First pet?", verify.binding.questionEditText.text.toString())
        verify.binding.answerEditText.setText("Rex")
        verify.binding.confirmButton.performClick()
        var setup: Intent? = null
        waitFor { setup = shadowOf(verify).nextStartedActivity; setup != null }
        assertEquals(SetLockerActivity::class.java.name, setup!!.component!!.className)
        assertEquals(0, setup!!.getIntExtra("key_locker_set_mode", -1))
        assertTrue(setup!!.getBooleanExtra("key_is_initialize_locker", false))

        val newLock = Robolectric.buildActivity(SetLockerActivity::class.java, setup).setup().get()
        waitFor { newLock.lockState != null }
        tapPin(newLock, "654321")
        tapPin(newLock, "654321")
        val store = locker.viewModel.configRepository.lockerGalleryConfig
        waitFor { MediaUtils.verifyPassword("654321", runBlocking { store.data.first() }.password) }
        val saved = runBlocking { store.data.first() }
        assertTrue(MediaUtils.verifyPassword("654321", saved.password))
        assertEquals("First pet?", saved.securityQuestion)
    }
}
