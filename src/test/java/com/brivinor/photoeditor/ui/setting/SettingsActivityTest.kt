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
import app.storage.c

/**
 * Settings: theme (J-LOCK-25), dynamic colour (26), sort order (27), save mode (28), video switch (29), language (30), feedback
 * e-mail (32), update check (33), app permission settings (34), version (35), and the lock gate in front of the vault settings.
 */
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

    @Test
    fun dynamicColourSwitchIsStored() {
        val activity = screen()
        val before = stored(activity).useDynamicTheme
        activity.onSettingItemClick(activity.binding.themeDynamic)
        waitFor { stored(activity).useDynamicTheme != before }
        assertEquals(!before, stored(activity).useDynamicTheme)
    }

    @Test
    fun languageChoiceIsStored() {
        val activity = screen()
        activity.onSettingItemClick(activity.binding.appLanguageSettings)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val language = app.async.MediaUtils.getSupportedLanguages(activity)[1]
        dialog.listView.setItemChecked(1, true)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tag = if (language.country.isEmpty()) language.language else language.language + "-" + language.country
        assertEquals(tag, app.storage.MmkvStore.instance.kv!!.c())
    }

    @Test
    fun feedbackOffersAMailWithTheDeviceLine() {
        val activity = screen()
        val mail = android.content.Intent(android.content.Intent.ACTION_SEND).setType("message/rfc822")
        shadowOf(activity.packageManager).addResolveInfoForIntent(mail, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" }
        })
        activity.onSettingItemClick(activity.binding.feedback)
        var chooser: android.content.Intent? = null
        waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        val send = chooser!!.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertEquals("message/rfc822", send.type)
        assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains(" SDK" + android.os.Build.VERSION.SDK_INT))
    }

    @Test
    fun updateCheckWithNoUpdateSaysSo() {
        val activity = screen()
        // Play's own stand-in for the update service: it answers "no update available".
        activity.updateHelper!!.appUpdateManager = com.google.android.play.core.appupdate.testing.FakeAppUpdateManager(activity)
        activity.onSettingItemClick(activity.binding.updateCheck)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(com.brivinor.photoeditor.R.string.check_update_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun permissionItemOpensTheAppSettings() {
        val activity = screen()
        activity.onSettingItemClick(activity.binding.appPermissionSettings)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        assertEquals("package:" + activity.packageName, next.dataString)
    }

    @Test
    fun versionTipShowsTheVersionName() {
        val activity = screen()
        val name = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals("v" + (name ?: ""), activity.binding.settingsVersionTip.text.toString())
    }
}
