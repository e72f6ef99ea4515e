/*
 * Robolectric tests of MainActivity, launched as from the launcher through MainScreen.launch, with
 * image files written under a temporary folder by MediaStoreTestSupport. Most tests write photos
 * first and then start the screen. They wait with waitFor for the asynchronous load to fill the
 * photos adapter, and idle the main looper until the bars have finished sliding before they read
 * positions or take screenshots. The two permission tests install the store without access and
 * answer the system's request by hand through answerMediaRequest. The guide and rating tests write
 * flags into the shared preferences store before the code under test reads them. The helper lit
 * turns a screenshot pixel into a yes or no.
 */
package com.brivinor.photoeditor.ui.main

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import app.album.coroutines.AlbumListFragment
import app.model2.DateMediaItem
import app.model2.FileMediaItem
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.longPress
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.main.MainScreen.photoCell
import com.brivinor.photoeditor.ui.main.MainScreen.photos
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Main screen jobs, from the launcher: splash, update check and rating prompt, media access and load, tabs,
 * date grid, selection by a long press (the pressed photo selected) and taps, its count, back and the bar's check, search: results for a keyword, its history chip, the
 * clear icon, a time group's list, preview and back to the photo shown last, the search bar's more menu, refresh after
 * the editor saves, media access denied: the rationale's second ask and the app settings, the folder tab's
 * first-run guide.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class MainActivityTest {
    /**
     * A fresh root for the fake images of each test, removed after it.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The taken time defaults to now. Tests pass older times to put photos under different date
     * headers.
     */
    private fun photo(dir: String, name: String, taken: Long = System.currentTimeMillis()) {
        MediaStoreTestSupport.writeImage(folder.root, "$dir/$name", taken)
    }

    /**
     * The store is installed with media access already granted, so photos must be written before
     * this call for the first load to see them.
     */
    private fun start(): MainActivity {
        MediaStoreTestSupport.installWithAccess(folder.root)
        return MainScreen.launch()
    }

    /**
     * Only FileMediaItem entries count, and date headers are skipped. For example, three photos
     * over two days fill five items, but this returns 3.
     */
    private fun fileCount(activity: MainActivity) = photos(activity).photosAdapter.items.count { it is FileMediaItem }

    /** Lets the bars' 300 ms slide finish. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Test
    fun launchShowsTheWholeSearchBarAndThePhotosGroupedByDate() {
        // One day is 86,400,000 ms. Photos a and b are three days old and a minute apart, so they
        // share a date, and c is taken now, which gives two dates in all.
        val day = 24 * 3600 * 1000L
        photo("DCIM/Camera", "a.jpg", System.currentTimeMillis() - 3 * day)
        photo("DCIM/Camera", "b.jpg", System.currentTimeMillis() - 3 * day - 60_000)
        photo("Pictures/Trip", "c.jpg")
        val activity = start()
        assertTrue(waitFor { fileCount(activity) == 3 })
        settle()
        screenshot("main-launch")
        val bar = activity.binding.searchBar
        val shown = Rect()
        assertTrue(bar.getGlobalVisibleRect(shown))
        // A visible height equal to the full height means no part of the bar is clipped or slid
        // away.
        assertEquals(bar.height, shown.height())
        assertEquals(activity.getString(R.string.search_bar_hint), bar.hint.toString())
        // Two days, two date headers, each above its own photos.
        val items = photos(activity).photosAdapter.items
        assertEquals(2, items.count { it is DateMediaItem })
        assertTrue(items.first() is DateMediaItem)
    }

    @Test
    fun bottomNavigationSwitchesToAlbumsTab() {
        photo("DCIM/Camera", "a.jpg")
        val activity = start()
        tap(activity.getString(R.string.main_tab_albums))
        // The albums tab is page 1, and the pager keeps its fragment under the tag f1.
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f1") is AlbumListFragment)
        // Compared by identity: the bottom list must use this exact adapter object on this tab.
        assertTrue(activity.binding.bottomMenuList.adapter === activity.secondAdapter.value)
        screenshot("main-albums-tab")
    }

    @Test
    fun longPressStartsSelectionTapsCountAndBackLeavesIt() {
        photo("DCIM/Camera", "a.jpg")
        photo("DCIM/Camera", "b.jpg")
        val activity = start()
        // The long press both starts selection mode and selects a.jpg, which is why the title then
        // shows a count of 1.
        longPress(photoCell(activity, "a.jpg"))
        assertTrue(waitFor { activity.barsHidden })
        // The pressed photo is the first one selected.
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_single, 1) })
        tap(photoCell(activity, "b.jpg"))
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_multiple, 2) })
        settle()
        screenshot("main-photos-selection")
        // The selection's top and bottom bars cover the search bar and the navigation.
        val top = Rect()
        // The top bar must start at the very top of the window, covering the search bar.
        assertTrue(activity.binding.topAppBar.getGlobalVisibleRect(top) && top.top == 0)
        assertTrue(activity.binding.bottomMenuList.getGlobalVisibleRect(Rect()))
        // A first back only leaves the selection: the activity must not finish.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(activity.barsHidden)
        assertFalse(activity.isFinishing)
        assertFalse(photos(activity).photosAdapter.selectionMode)
        assertEquals(activity.getString(R.string.note_all_images), activity.binding.topAppBar.title?.toString())
        // getGlobalVisibleRect returns false once the bottom menu is hidden.
        assertFalse(activity.binding.bottomMenuList.getGlobalVisibleRect(Rect()))
        // The selection bar's check ends a selection as well.
        longPress(photoCell(activity, "b.jpg"))
        assertTrue(waitFor { activity.barsHidden })
        settle()
        // The selection bar's check is found by its label.
        tap(activity.getString(R.string.selection_done))
        settle()
        assertFalse(activity.barsHidden)
        assertFalse(photos(activity).photosAdapter.selectionMode)
    }

    @Test
    fun tappingAPhotoOpensThePreview() {
        photo("DCIM/Camera", "a.jpg")
        val activity = start()
        tap(photoCell(activity, "a.jpg"))
        // The preview must receive the tapped file through the key_file_entry extra.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoPreviewActivity::class.java.name, started.component!!.className)
        assertTrue(started.hasExtra("key_file_entry"))
    }

    @Test
    fun searchBarMoreMenuListsTheSettingsThatOpenTheSettingsScreen() {
        val activity = start()
        // The more button sits inside the search bar and is found by its id.
        tap(activity.binding.searchBar.findViewById<View>(R.id.sub_more_btn))
        screenshot("main-search-bar-more")
        tap(activity.getString(R.string.menu_settings))
        assertEquals(com.brivinor.photoeditor.ui.setting.SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun folderTabShowsTheAlbumCoverGuideOnce() {
        photo("DCIM/Camera", "a.jpg")
        photo("Pictures/Trip", "b.jpg")
        val activity = start()
        // The preferences store lives as long as the test process: the guide stays off until the list is laid out.
        val store = app.ui.PreferencesStoreHolder.getDataStore(activity)
        val key = app.async.PreferenceKeys.PKEY_SHOW_ALBUM_COVER_GUIDE
        // Writing false keeps the guide off while the albums tab loads and lays out its cards.
        runBlocking { store.edit { it[key] = false } }
        tap(activity.getString(R.string.main_tab_image_albums))
        // Two folders give two album cards.
        assertTrue(waitFor { MainScreen.albums(activity).albumAdapter.displayItems.size == 2 })
        frame()
        // A first run: the flag is unset.
        runBlocking { store.edit { it.remove(key) } }
        val decor = activity.window.decorView as android.view.ViewGroup
        val guide = { (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<guideview.GuideCoverView>() }
        // Each poll idles the main looper for 100 ms so that delayed posts adding the guide get to
        // run.
        assertTrue(waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); guide().isNotEmpty() })
        // Once shown, the guide stores false, so it does not show again.
        assertTrue(waitFor { runBlocking { store.data.first() }[key] == false })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A further second of idling must not add a second guide view.
        assertEquals(1, guide().size)
        // The first hint lights the Slideshow card's icon, the second (after a touch) the first album's cover.
        assertTrue(lit("main-folder-tab-guide", decor.findViewById(R.id.imgCover2)))
        assertFalse(lit("main-folder-tab-guide", decor.findViewById(R.id.cover_image)))
        assertTrue(com.brivinor.photoeditor.ui.album.AlbumScreens.touchGuide())
        assertTrue(lit("main-folder-tab-guide-cover", decor.findViewById(R.id.cover_image)))
    }

    /** Whether the screen, saved as [shot], shows [target]'s middle bright: in a guide's highlight, not under its dim. */
    private fun lit(shot: String, target: View): Boolean {
        // The screen coordinates of the target's centre are used to pick the pixel in the saved
        // screenshot.
        val at = IntArray(2).also { target.getLocationOnScreen(it) }
        val pixel = android.graphics.BitmapFactory.decodeFile(screenshot(shot).path).getPixel(at[0] + target.width / 2, at[1] + target.height / 2)
        // A pixel is bright if its red, green and blue sum to more than 150. For example, a pixel
        // of 60,60,60 sums to 180 and counts as lit, while 40,40,40 sums to 120 and does not.
        return android.graphics.Color.red(pixel) + android.graphics.Color.green(pixel) + android.graphics.Color.blue(pixel) > 150
    }

    @Test
    fun returningFromThePreviewScrollsTheGridToTheLastShownPhoto() {
        // Forty photos, each a minute older than the one before, so p0 is the newest and the list
        // runs past the screen.
        repeat(40) { photo("DCIM/Camera", "p$it.jpg", System.currentTimeMillis() - it * 60_000L) }
        val activity = start()
        val fragment = photos(activity)
        assertTrue(waitFor { fileCount(activity) == 40 })
        frame()
        val list = fragment.binding!!.photosList
        val last = fragment.photosAdapter.items.last() as FileMediaItem
        val position = fragment.photosAdapter.items.size
        // The position checked is the item count. The test expects no view holder there at first,
        // so that row is not laid out yet.
        assertTrue(list.findViewHolderForAdapterPosition(position) == null)
        // The viewer was paged to the last photo and hands it back on return.
        activity.onActivityReenter(android.app.Activity.RESULT_OK, Intent().putExtra("key_file_entry", last.fileEntry))
        frame()
        // After the return and one frame, the row at that position must be laid out, showing the
        // grid scrolled to it.
        assertTrue(list.findViewHolderForAdapterPosition(position) != null)
    }

    @Test
    fun searchShowsTheResultsKeepsTheKeywordAndClearsTheHistory() {
        photo("DCIM/Camera", "beach.jpg")
        photo("Pictures/Trip", "c.jpg")
        val activity = start()
        assertTrue(waitFor { fileCount(activity) == 2 })
        tap(activity.binding.searchBar)
        settle()
        val edit = activity.binding.searchView.editText
        edit.setText("beach")
        // This runs the search as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search panel's adapters and bindings are reached through transitionHelper.
        val panel = activity.transitionHelper!!
        // Only beach.jpg matches the keyword.
        assertTrue(waitFor { panel.thumbnailAdapter.items.map { it.name } == listOf("beach.jpg") })
        settle()
        screenshot("main-search-results")
        assertTrue(panel.gridBinding.rvHistory.isShown)
        assertEquals(activity.getString(R.string.search_current_search_result_count, 1), panel.gridBinding.d.text.toString())
        // The kept keyword comes back as a chip; tapping it puts it into the search box again.
        edit.setText("")
        // With the box emptied, the panel lists the kept keywords.
        assertTrue(waitFor { panel.photoAdapter.items == listOf("beach") })
        settle()
        screenshot("main-search-panel")
        tap("beach")
        assertEquals("beach", edit.text.toString())
        // The clear icon empties the history.
        edit.setText("")
        frame()
        tap(activity.getString(R.string.search_clear_history))
        // Clearing must empty the history stored in the repository, not only the chips shown on
        // screen.
        assertTrue(waitFor { runBlocking { activity.viewModel.configRepository.searchHistory.data.first().historyTextList }.isEmpty() })
    }

    @Test
    fun searchTimeGroupOpensItsPhotoList() {
        photo("DCIM/Camera", "a.jpg")
        val activity = start()
        tap(activity.binding.searchBar)
        val panel = activity.transitionHelper!!
        assertTrue(waitFor { panel.filterAdapter.items.isNotEmpty() })
        settle()
        // Taps the thumbnail of the first time group.
        val group = panel.panelBinding.rvTimes.findViewHolderForAdapterPosition(0)!!.itemView
        tap(group.findViewById<View>(R.id.image_thumbnail))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MediaListActivity::class.java.name, started.component!!.className)
        assertEquals(5, started.getIntExtra("key_media_type", -1))
        val results = Robolectric.buildActivity(MediaListActivity::class.java, started).setup().get()
        assertTrue(waitFor { results.mediaAdapter.items.isNotEmpty() })
        assertEquals(listOf("a.jpg"), results.mediaAdapter.items.map { it.name })
    }

    /** The system's answer to the app's last media permission request: [granted] or denied; returns the request answered. */
    private fun answerMediaRequest(activity: MainActivity, granted: Boolean): Any {
        // The request the screen made at launch. Its permissions must include READ_MEDIA_IMAGES.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))
        // Granting in the shadow application makes later permission checks agree with the answer
        // about to be delivered.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Delivered as the system's permission screen delivers it, which also ends the request in flight.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        // dispatchActivityResult is not public API, so it is reached by reflection. The caller
        // string and the extras used here are those of the platform's permission result.
        android.app.Activity::class.java.getDeclaredMethod("dispatchActivityResult", String::class.java, Int::class.java, Int::class.java, Intent::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(activity, "@android:requestPermissions:", request.requestCode, android.app.Activity.RESULT_OK, answer, "answer")
        frame()
        // The request is returned so that a caller can check by identity that a new one was made.
        return request
    }

    @Test
    fun deniedMediaAccessExplainsWhyAndLoadsOnceGrantedOnTheSecondAsk() {
        photo("DCIM/Camera", "a.jpg")
        // Installed without media access, so the launch asks for it.
        MediaStoreTestSupport.install(folder.root)
        val activity = MainScreen.launch()
        // With a rationale due, a denial shows the explaining dialog. In the next test no
        // rationale is set, and a denial shows the settings dialog instead.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        val first = answerMediaRequest(activity, granted = false)
        screenshot("main-media-rationale")
        assertEquals(activity.getString(R.string.dialog_storage_permission_message), (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // A different request object shows that the dialog's positive button asked again.
        assertTrue(shadowOf(activity).lastRequestedPermission !== first)
        answerMediaRequest(activity, granted = true)
        assertTrue(waitFor { fileCount(activity) == 1 })
    }

    @Test
    fun deniedMediaAccessOffersTheAppSettingsAndLoadsOnReturn() {
        photo("DCIM/Camera", "a.jpg")
        MediaStoreTestSupport.install(folder.root)
        // The controller is kept so that the lifecycle can be driven through a return from the
        // settings screen.
        val controller = Robolectric.buildActivity(MainActivity::class.java, RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)).setup()
        val activity = controller.get()
        answerMediaRequest(activity, granted = false)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.dialog_permission_settings_title), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        tap(activity.getString(R.string.dialog_open_settings))
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Access granted in the system settings, then back to the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Leaving for the settings and coming back: pause, stop, then restart, start and resume,
        // after which the photos must load.
        controller.pause().stop().restart().start().resume()
        assertTrue(waitFor { fileCount(activity) == 1 })
    }

    @Test
    fun splashHoldsUntilStartedAndSettingsArrive() {
        // Uptime is read before the launch to measure how long the first frame waited.
        val before = android.os.SystemClock.uptimeMillis()
        val activity = start()
        // The first frame waited for the splash: 1.5 s at least, and the settings read.
        assertTrue(android.os.SystemClock.uptimeMillis() - before >= 1500)
        assertTrue(activity.hasStarted.get())
        assertTrue(activity.isReady)
    }

    @Test
    fun noUpdateAndAnOldReviewTimeShowTheRatingPromptThatOpensTheStore() {
        val activity = start()
        val store = app.ui.PreferencesStoreHolder.getDataStore(activity)
        // The last review time is set to four days ago.
        runBlocking { store.edit { it[app.async.PreferenceKeys.PKEY_SHOW_REVIEW] = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L } }
        // Play's own stand-in for the update service: it answers "no update available".
        val helper = activity.backHandler!!
        // The update manager is replaced before requestUpdate so that the check uses it.
        helper.appUpdateManager = com.google.android.play.core.appupdate.testing.FakeAppUpdateManager(activity)
        helper.requestUpdate(true)
        var dialog: AlertDialog? = null
        waitFor { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        assertEquals(activity.getString(2131952150), dialog!!.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        tap(dialog!!.getButton(DialogInterface.BUTTON_POSITIVE))
        val store2 = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store2.action)
        // The store page is opened through an ACTION_VIEW link whose data ends with id= and the
        // app's package name.
        assertTrue(store2.dataString!!.endsWith("id=" + activity.packageName))
    }

    @Test
    fun editorSaveEventReloadsThePhotos() {
        photo("DCIM/Camera", "a.jpg")
        val activity = start()
        assertTrue(waitFor { fileCount(activity) == 1 })
        photo("DCIM/Camera", "b.jpg")
        // The store now holds the saved image, without telling its observers: only the editor's event reloads.
        MediaStoreTestSupport.install(folder.root)
        // The event carries the new file's Uri. The reload must follow it, and a second file in
        // the grid shows that it did.
        com.jeremyliao.liveeventbus.LiveEventBus.get(app.event.ContentUriEvent::class.java)
            .post(app.event.ContentUriEvent(false, android.net.Uri.fromFile(File(folder.root, "DCIM/Camera/b.jpg"))))
        assertTrue(waitFor { fileCount(activity) == 2 })
    }
}
