package com.brivinor.photoeditor

import app.viewmodel.SettingsViewModel
import com.brivinor.photoeditor.base.BaseApplication
import com.brivinor.photoeditor.ui.main.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Cold start: Android starts BaseApplication, which enters the component; the launcher screen gets its view model from it. */
@RunWith(AppHostRunner::class)
class StartTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun launcherScreenStartsWithItsViewModel() {
        MediaStoreTestSupport.install(folder.root)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The explicit type ties the test to the view model's class, so a type change fails at
        // compile time.
        val viewModel: SettingsViewModel = activity.viewModel
        assertNotNull(viewModel.repository)
    }
}
