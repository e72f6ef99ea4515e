package com.brivinor.photoeditor.ui.setting

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import androidx.core.content.IntentCompat
import app.async.MediaUtils
import app.logging.logDirectory
import app.storage.MmkvStore
import app.storage.c
import com.brivinor.photoeditor.R
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowDialog
import java.io.File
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
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** Settings: theme, dynamic color, sort order, save mode, video switch, language, feedback, update check, permission settings, privacy policy, version, and the lock gate in front of the vault settings. */
@RunWith(AppHostRunner::class)
class SettingsActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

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
    fun dynamicColorSwitchTurnsTheDefaultOff() {
        val activity = screen()
        val switch = activity.binding.themeDynamic.findViewById<MaterialSwitch>(R.id.switchView)
        waitFor { switch.isChecked }
        assertTrue(switch.isChecked)
        activity.onSettingItemClick(activity.binding.themeDynamic)
        waitFor { !stored(activity).useDynamicTheme }
        assertFalse(stored(activity).useDynamicTheme)
    }

    @Test
    fun languageChoiceIsStored() {
        val activity = screen()
        activity.onSettingItemClick(activity.binding.appLanguageSettings)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val japanese = MediaUtils.getSupportedLanguages(activity).indexOfFirst { it.language == "ja" }
        dialog.listView.setItemChecked(japanese, true)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ja", MmkvStore.instance.kv?.c())
    }

    @Test
    fun feedbackOffersAMailWithTheZippedLogs() {
        val activity = screen()
        File(logDirectory(activity)).apply { mkdirs() }.resolve("app.log").writeText("log line")
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("message/rfc822"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" } })
        activity.onSettingItemClick(activity.binding.feedback)
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(Intent.ACTION_CHOOSER, next!!.action)
        val mail = IntentCompat.getParcelableExtra(next!!, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals(activity.getString(2131951880), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertNotNull(IntentCompat.getParcelableExtra(mail, Intent.EXTRA_STREAM, Uri::class.java))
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
    fun permissionItemOpensTheAppsSystemSettings() {
        val activity = screen()
        activity.onSettingItemClick(activity.binding.appPermissionSettings)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        assertEquals("package:" + activity.packageName, next.dataString)
    }

    @Test
    fun privacyPolicyOpensTheBundledPage() {
        val activity = screen()
        activity.onSettingItemClick(activity.binding.privacyPolicy)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("privacy.html", next.data!!.lastPathSegment)
        val page = activity.contentResolver.openInputStream(next.data!!)!!.use { String(it.readBytes()) }
        assertTrue(page, page.contains("<h1>" + activity.getString(R.string.settings_privacy_policy) + "</h1>"))
    }

    @Test
    fun versionIsShown() {
        val activity = screen()
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals("v$version", activity.binding.settingsVersionTip.text.toString())
    }
}
