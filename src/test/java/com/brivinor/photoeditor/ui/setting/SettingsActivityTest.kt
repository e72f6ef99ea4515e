package com.brivinor.photoeditor.ui.setting

import android.os.Looper
import app.settings.GallerySettings
import app.settings.SaveMode
import app.settings.SortType
import app.settings.ThemeConfig
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.album2.MenuItemData
import app.editor.ActionHandler
import app.album3.FingerprintUnlockDialog

/** Settings: theme, sort order, save mode, video switch, and the lock gate in front of the vault settings. */
@RunWith(AppHostRunner::class)
class SettingsActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun screen(): SettingsActivity {
        MediaStoreTestSupport.install(folder.root)
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun stored(activity: SettingsActivity): GallerySettings =
        runBlocking { activity.viewModel.userConfigRepository.userSettings.data.first() }

    /** Taps the item (its popup opens), then hands the entry at [position] to the popup's callback, as the list tap does. */
    private fun choose(activity: SettingsActivity, item: android.view.View, title: Int, position: Int) {
        activity.onSettingItemClick(item)
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        (ActionHandler(activity, 12) as (MenuItemData, Int) -> Any?)(MenuItemData(activity.getString(title)), position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun themeChoiceDarkIsStored() {
        val activity = screen()
        choose(activity, activity.binding.themeAppearance, 2131952279, 2)
        waitFor { stored(activity).themeConfig == ThemeConfig.THEME_CONFIG_DARK }
        assertEquals(ThemeConfig.THEME_CONFIG_DARK, stored(activity).themeConfig)
    }

    @Test
    fun sortLatestAtBottomIsStored() {
        val activity = screen()
        choose(activity, activity.binding.sortRecyclerView, 2131952081, 1)
        waitFor { stored(activity).sortType == SortType.LATEST_AT_BOTTOM }
        assertEquals(SortType.LATEST_AT_BOTTOM, stored(activity).sortType)
    }

    @Test
    fun saveModeAskIsStored() {
        val activity = screen()
        choose(activity, activity.binding.saveMode, 2131952178, 2)
        waitFor { stored(activity).saveType == SaveMode.SAVE_ASK }
        assertEquals(SaveMode.SAVE_ASK, stored(activity).saveType)
    }

    @Test
    fun videoSwitchTurnsAutoplayOn() {
        val activity = screen()
        activity.onSettingItemClick(activity.binding.autoDeleteCacheFiles)
        waitFor { stored(activity).autoplayVideo }
        assertTrue(stored(activity).autoplayVideo)
    }

    @Test
    fun lockerSettingsWithoutALockOfferFingerprintThenStartTheLockSetup() {
        val activity = screen()
        activity.onSettingItemClick(activity.findViewById(2131362569))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FingerprintUnlockDialog>().single()
        dialog.binding!!.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SetLockerActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("key_locker_set_mode", -1))
        assertTrue(next.getBooleanExtra("key_is_initialize_locker", false))
        assertTrue(next.getBooleanExtra("key_enable_biometric", false))
    }
}
