/*
 * Drives SettingsActivity under Robolectric by tapping the texts it shows, then checks one of
 * three outcomes: the GallerySettings read back from the view model's repository, the intent the
 * screen asked the system to start, or what is now on screen. Most tests get a fresh screen from
 * screen(), which prepares the media store in a per-test folder and applies the theme before
 * building the activity. Two tests instead go through MainActivity's more menu to reach the
 * settings. Settings are written asynchronously after a tap, so assertions on stored values or
 * subtitles are preceded by a waitFor poll.
 */
package com.brivinor.photoeditor.ui.setting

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
import app.storage.d
import android.content.res.Configuration
import java.util.Locale
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.main.MainActivity
import com.brivinor.photoeditor.R
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import java.io.File
import app.settings.GallerySettings
import app.settings.SaveMode
import app.settings.SortType
import app.settings.ThemeConfig
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import com.brivinor.photoeditor.ui.locker.themeApplied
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/**
 * Settings (reached from the search bar's more menu): theme, dynamic color, sort order, save mode, video switch, language, feedback,
 * update check, permission settings, privacy policy, version, and the lock gate in front of the vault settings.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class SettingsActivityTest {
    /**
     * JUnit creates a new empty folder for each test and deletes it afterwards, so media written
     * by one test is never seen by another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The store and theme are prepared before the activity is built; setup() runs create, start
     * and resume, so the returned screen is already laid out and can be tapped.
     */
    private fun screen(): SettingsActivity {
        MediaStoreTestSupport.install(folder.root)
        themeApplied()
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    /**
     * Takes the current snapshot of the settings flow; runBlocking blocks the test thread until
     * first() emits, and each call reads afresh, which is what lets waitFor poll it.
     */
    private fun stored(activity: SettingsActivity): GallerySettings =
        runBlocking { activity.viewModel.userConfigRepository.userSettings.data.first() }

    /** Taps the row titled [row], then the entry [entry] of the choices it opens. */
    private fun choose(activity: SettingsActivity, row: Int, entry: Int) {
        // Both texts are resolved from resources at run time, so the lookups follow whatever
        // locale the activity is using.
        tap(activity.getString(row))
        tap(activity.getString(entry))
    }

    @Test
    fun searchBarsMoreMenuOpensTheSettings() {
        MediaStoreTestSupport.installWithAccess(folder.root)
        themeApplied()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The more menu is only tapped once the main screen reports ready; tapping earlier could
        // miss the menu.
        waitFor { main.isReady }
        tap(main.getString(R.string.action_more))
        tap(main.getString(R.string.menu_settings))
        // Robolectric records started intents rather than launching them; nextStartedActivity pops
        // the latest one, so the settings screen is then built by hand from that same intent.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component!!.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, next).setup().get()
        ScreenTestSupport.screenshot("settings")
        assertEquals(settings.getString(R.string.menu_settings), settings.binding.titleBar.title.toString())
    }

    @Test
    fun themeChoiceDarkIsStored() {
        val activity = screen()
        tap(activity.getString(R.string.settings_theme))
        ScreenTestSupport.screenshot("settings-theme")
        tap(activity.getString(2131952279))
        // The choice is stored asynchronously, so stored() is polled until it changes; waitFor
        // returns instead of failing on timeout, which is why the assertEquals follows to turn a
        // timeout into a clear failure.
        waitFor { stored(activity).themeConfig == ThemeConfig.THEME_CONFIG_DARK }
        assertEquals(ThemeConfig.THEME_CONFIG_DARK, stored(activity).themeConfig)
    }

    @Test
    fun sortLatestAtBottomIsStoredAndShown() {
        val activity = screen()
        choose(activity, R.string.settings_sort_order, 2131952081)
        waitFor { stored(activity).sortType == SortType.LATEST_AT_BOTTOM }
        assertEquals(SortType.LATEST_AT_BOTTOM, stored(activity).sortType)
        // findViewById returns the first view with this id in depth-first order, so this is the
        // subtitle of the first row inside the sort list.
        val subtitle = activity.binding.sortRecyclerView.findViewById<android.widget.TextView>(R.id.subTitle)
        waitFor { subtitle.text == activity.getString(2131952081) }
        assertEquals(activity.getString(2131952081), subtitle.text.toString())
    }

    @Test
    fun saveModeAskIsStored() {
        val activity = screen()
        choose(activity, R.string.settings_save_mode, 2131952178)
        waitFor { stored(activity).saveType == SaveMode.SAVE_ASK }
        assertEquals(SaveMode.SAVE_ASK, stored(activity).saveType)
    }

    @Test
    fun videoSwitchTurnsAutoplayOn() {
        val activity = screen()
        // The tap is held back until the activity has its settings loaded, so it toggles a known
        // starting value.
        waitFor { activity.settings != null }
        tap(activity.getString(R.string.settings_autoplay_video))
        waitFor { stored(activity).autoplayVideo }
        assertTrue(stored(activity).autoplayVideo)
    }

    @Test
    fun lockerSettingsWithoutALockOfferFingerprintThenStartTheLockSetup() {
        val activity = screen()
        tap(activity.getString(R.string.settings_locker))
        tap(activity.getString(R.string.action_confirm))
        // With no lock set up, confirming the fingerprint offer starts the lock setup. The
        // fallback values -1 and false passed to the getters make a missing extra fail the
        // assertions below.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SetLockerActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("key_locker_set_mode", -1))
        assertTrue(next.getBooleanExtra("key_is_initialize_locker", false))
        assertTrue(next.getBooleanExtra("key_enable_biometric", false))
    }

    @Test
    fun dynamicColorSwitchTurnsTheDefaultOff() {
        val activity = screen()
        // The switch sits inside the dynamic-color row; it is checked first to prove the default
        // is on before the row's text is tapped to turn it off.
        val switch = activity.binding.themeDynamic.findViewById<MaterialSwitch>(R.id.switchView)
        waitFor { switch.isChecked }
        assertTrue(switch.isChecked)
        tap(activity.getString(R.string.settings_dynamic_color))
        waitFor { !stored(activity).useDynamicTheme }
        assertFalse(stored(activity).useDynamicTheme)
    }

    /** Main screen, More, Settings, Language: each language offered, tapped, gives the settings and main screens its texts. */
    @Test
    fun eachOfferedLanguageChosenByTapShowsItsTexts() {
        MediaStoreTestSupport.installWithAccess(folder.root)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The system entry first, then English and Simplified Chinese; Chinese is chosen first, so English must turn the texts back.
        val offered = MediaUtils.getSupportedLanguages(main.get())
        assertEquals(listOf("" to "", "en" to "", "zh" to "CN"), offered.map { it.language to it.country })
        try {
            for (language in offered.drop(1).reversed()) {
                tap(main.get().getString(R.string.action_more))
                tap(main.get().getString(R.string.menu_settings))
                // Each pass opens a new settings screen from the intent the main screen just
                // recorded, so every language is chosen on a freshly created screen.
                val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
                tap(settings.get().getString(R.string.select_language))
                tap(language.displayName)
                tap(settings.get().getString(R.string.action_confirm))
                // Expected texts come from the app's own resources under a copy of the main
                // screen's configuration with the chosen locale set. For example, for zh-CN the
                // strings resolve from the Chinese resources, so no translated text is hard-coded
                // here.
                val texts = main.get().createConfigurationContext(Configuration(main.get().resources.configuration)
                    .apply { setLocale(Locale(language.language, language.country)) }).resources
                // The settings screen, recreated: its title, its items, the language chosen as the item's subtitle.
                for (id in listOf(R.string.menu_settings, R.string.settings_theme, R.string.select_language)) {
                    assertNotNull(ScreenTestSupport.find(texts.getString(id)))
                }
                assertNotNull(ScreenTestSupport.find(language.displayName))
                // The settings screen is taken down before the main screen's tabs are checked, so
                // those lookups are made against the main screen.
                settings.pause().stop().destroy()
                // The main screen below it, recreated: its tabs.
                for (id in listOf(R.string.gif_menu_photos, R.string.main_tab_albums, R.string.main_tab_image_albums)) {
                    assertNotNull(ScreenTestSupport.find(texts.getString(id)))
                }
            }
        } finally {
            MmkvStore.instance.kv?.d("")
        }
    }

    /** A stored language the app no longer offers: the settings open and name the first entry, the system's. */
    @Test
    fun languageNoLongerOfferedShowsTheSystemEntry() {
        MmkvStore.instance.kv?.d("de")
        try {
            val activity = screen()
            val subtitle = activity.binding.appLanguageSettings.findViewById<android.widget.TextView>(R.id.subTitle)
            // waitFor's Boolean result is asserted directly here, so a timeout fails the test.
            assertTrue(waitFor { subtitle.text == activity.getString(R.string.language_follow_system) })
        } finally {
            MmkvStore.instance.kv?.d("")
        }
    }

    @Test
    fun feedbackOffersAMailWithTheZippedLogs() {
        val activity = screen()
        // The log directory may not exist in a fresh app, hence mkdirs before writing the one log
        // line that feedback then zips.
        File(logDirectory(activity)).apply { mkdirs() }.resolve("app.log").writeText("log line")
        // Registers an activity that answers ACTION_SEND with type message/rfc822, so a
        // package-manager query for mail apps finds at least one.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("message/rfc822"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" } })
        tap(activity.getString(R.string.settings_feedback))
        var next: Intent? = null
        // Each call to nextStartedActivity consumes the intent it returns, so the loop keeps the
        // non-null one in next instead of asking again after the wait.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(Intent.ACTION_CHOOSER, next!!.action)
        // The chooser wraps the mail intent as EXTRA_INTENT; IntentCompat gives the typed
        // parcelable getter on every API level.
        val mail = IntentCompat.getParcelableExtra(next!!, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("message/rfc822", mail.type)
        // single() also fails if the mail has more or fewer than exactly one recipient.
        assertEquals(activity.getString(2131951880), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertNotNull(IntentCompat.getParcelableExtra(mail, Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun updateCheckWithNoUpdateSaysSo() {
        val activity = screen()
        // Play's own stand-in for the update service (there is no Play Store here): it answers "no update available".
        activity.updateHelper!!.appUpdateManager = com.google.android.play.core.appupdate.testing.FakeAppUpdateManager(activity)
        tap(activity.getString(R.string.settings_update_check))
        // The result of the update check is reported only as a toast, so the latest toast text
        // Robolectric captured is what is checked.
        assertEquals(activity.getString(R.string.check_update_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun permissionRowOpensTheAppsSystemSettings() {
        val activity = screen()
        tap(activity.getString(R.string.settings_app_permission))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        // The details screen is aimed at this app through a package: data uri, for example
        // package:com.brivinor.photoeditor when that is the package name.
        assertEquals("package:" + activity.packageName, next.dataString)
    }

    @Test
    fun privacyPolicyOpensTheBundledPage() {
        val activity = screen()
        tap(activity.getString(R.string.settings_privacy_policy))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("privacy.html", next.data!!.lastPathSegment)
        // The page is read back through the content resolver, which proves the uri is actually
        // served and not merely well formed.
        val page = activity.contentResolver.openInputStream(next.data!!)!!.use { String(it.readBytes()) }
        // The page itself is the failure message, so a mismatch prints what was served.
        assertTrue(page, page.contains("<h1>" + activity.getString(R.string.settings_privacy_policy) + "</h1>"))
    }

    @Test
    fun versionIsShown() {
        val activity = screen()
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        // find returns null when no view shows that text, so the !! fails the test before isShown
        // is checked; isShown also requires every parent to be visible.
        assertTrue(ScreenTestSupport.find("v$version")!!.isShown)
    }
}
