/*
 * Drives the forgot-password flow across three screens, each built from the Intent the screen
 * before it started. A lock screen in unlock mode gets a stored PIN lock with a security question.
 * A tap on its bottom text opens the question screen, where a wrong answer is refused and the
 * right one starts a new lock setup. The new PIN is entered twice. The stored lock is then read
 * back through the first screen's repository, which must show the new screen's write for the final
 * checks to pass.
 */
package com.brivinor.photoeditor.ui.locker

import android.content.Intent
import app.async.MediaUtils
import app.media3.EntryUpdate
import app.settings.CropMode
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
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** Forgot password: the lock screen leads to the security question; a wrong answer is refused, the right one leads to a new lock setup that stores the new PIN. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class VerifySecurityQuestionActivityTest {
    /**
     * A fresh root for the fake media of each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun forgotPasswordWithTheRightAnswerSetsANewPin() {
        MediaStoreTestSupport.install(folder.root)
        themeApplied()
        // Only the set mode is passed, and 1 unlocks. The PIN-mode and initialize extras that the
        // other lock tests add are left out.
        val lockIntent = Intent(RuntimeEnvironment.getApplication(), SetLockerActivity::class.java)
            .putExtra("key_locker_set_mode", 1)
        val locker = Robolectric.buildActivity(SetLockerActivity::class.java, lockIntent).setup().get()
        // The lock is written after the screen is built, so the screen only learns of it through
        // its lockState, which the next line waits for. The question and answer stored here are
        // what the question screen later shows and checks.
        runBlocking { locker.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "First pet?", "Rex")) }
        waitFor { locker.lockState?.lockType == CropMode.PIN }
        // The bottom text is the forgot-password entry. The Intent it starts is taken from the
        // shadow's queue of started activities.
        tap(locker.binding.bottomText)
        val next = shadowOf(locker).nextStartedActivity
        assertEquals(VerifySecurityQuestionActivity::class.java.name, next.component!!.className)

        val verify = Robolectric.buildActivity(VerifySecurityQuestionActivity::class.java, next).setup().get()
        // The question is filled in after the screen is set up, so the test waits before reading
        // it.
        waitFor { verify.binding.questionEditText.text.toString() == "First pet?" }
        ScreenTestSupport.screenshot("lock-forgot-password")
        assertEquals("First pet?", verify.binding.questionEditText.text.toString())
        verify.binding.answerEditText.setText("Max")
        tap(verify.getString(R.string.action_confirm))
        // The answer is checked asynchronously, so the test waits for the input layout's error
        // before comparing its text.
        waitFor { verify.binding.answerInputLayout.error != null }
        assertEquals(verify.getString(R.string.security_answer_error), verify.binding.answerInputLayout.error.toString())
        verify.binding.answerEditText.setText("Rex")
        tap(verify.getString(R.string.action_confirm))
        var setup: Intent? = null
        // Each read of nextStartedActivity consumes the queued Intent, so the value is kept in
        // setup while polling until one arrives.
        waitFor { setup = shadowOf(verify).nextStartedActivity; setup != null }
        assertEquals(SetLockerActivity::class.java.name, setup!!.component!!.className)
        // The default of -1 tells a missing extra apart from mode 0, the setup mode.
        assertEquals(0, setup!!.getIntExtra("key_locker_set_mode", -1))
        assertTrue(setup!!.getBooleanExtra("key_is_initialize_locker", false))

        val newLock = Robolectric.buildActivity(SetLockerActivity::class.java, setup).setup().get()
        waitFor { newLock.lockState != null }
        // The PIN is entered once, then again to confirm it.
        tapPin(newLock, "654321")
        tapPin(newLock, "654321")
        val store = locker.viewModel.configRepository.lockerGalleryConfig
        // The stored password is only checked through verifyPassword and is never compared as
        // text. The test waits because the save finishes after the last tap.
        waitFor { MediaUtils.verifyPassword("654321", runBlocking { store.data.first() }.password) }
        val saved = runBlocking { store.data.first() }
        assertTrue(MediaUtils.verifyPassword("654321", saved.password))
        // The new setup keeps the question of the old lock.
        assertEquals("First pet?", saved.securityQuestion)
    }
}
