package com.brivinor.photoeditor.ui.main

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import java.time.Duration
import android.view.inputmethod.EditorInfo
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import app.album.coroutines.AlbumListFragment
import app.gallery.delete.PhotosFragment
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import app.model2.DateMediaItem
import app.model2.FileMediaItem
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/**
 * Main screen jobs: splash (J-MAIN-1), update check and rating prompt (2), media access and load (3), tabs (4), date grid (5),
 * selection and its count (6), search history and its chip, a time group's list (7), preview and back to the photo shown last (8), the
 * search bar's more menu (13), refresh after the editor saves (26), the media-access settings dialog (J-INFRA-6) and the folder
 * tab's first-run guide (J-INFRA-13).
 */
@RunWith(AppHostRunner::class)
class MainActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun photo(dir: String, name: String, taken: Long = System.currentTimeMillis()) {
        MediaStoreTestSupport.writeImage(folder.root, "$dir/$name", taken)
    }

    private fun start(): MainActivity {
        MediaStoreTestSupport.installWithAccess(folder.root)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun photos(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("f0") as PhotosFragment

    @Test
    fun photosTabShowsMediaGroupedByDate() {
        val day = 24 * 3600 * 1000L
        photo("DCIM/Camera", "a.jpg", System.currentTimeMillis() - 3 * day)
        photo("DCIM/Camera", "b.jpg", System.currentTimeMillis() - 3 * day - 60_000)
        photo("Pictures/Trip", "c.jpg")
        val activity = start()
        waitFor { photos(activity).photosAdapter.items.count { it is FileMediaItem } == 3 }
        val items = photos(activity).photosAdapter.items
        // Two days, two date headers, each above its own photos.
        assertEquals(3, items.count { it is FileMediaItem })
        assertEquals(2, items.count { it is DateMediaItem })
        assertTrue(items.first() is DateMediaItem)
    }

    @Test
    fun bottomNavigationSwitchesToAlbumsTab() {
        val activity = start()
        activity.binding.bottomNavigation.selectedItemId = R.id.second_tab
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f1") is AlbumListFragment)
        assertTrue(activity.binding.bottomMenuList.adapter === activity.secondAdapter.value)
    }

    @Test
    fun selectItemStartsSelectionMode() {
        photo("DCIM/Camera", "a.jpg")
        val activity = start()
        waitFor { photos(activity).photosAdapter.items.isNotEmpty() }
        activity.binding.topAppBar.menu.performIdentifierAction(R.id.appBar_select, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(photos(activity).photosAdapter.selectionMode)
        // A tapped cell is selected and counted in the top bar's title.
        val list = photos(activity).binding!!.photosList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_single, 1) }
        assertEquals(activity.getString(R.string.note_selected_single, 1), activity.binding.topAppBar.title?.toString())
    }

    @Test
    fun tappingAPhotoOpensThePreview() {
        photo("DCIM/Camera", "a.jpg")
        val activity = start()
        waitFor { photos(activity).photosAdapter.items.any { it is FileMediaItem } }
        val list = photos(activity).binding!!.photosList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val cell = list.findViewHolderForAdapterPosition(2)!!.itemView
        cell.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoPreviewActivity::class.java.name, started.component!!.className)
        assertTrue(started.hasExtra("key_file_entry"))
    }

    @Test
    fun searchBarMoreMenuListsTheSettingsThatOpenTheSettingsScreen() {
        val activity = start()
        activity.binding.searchBar.menu.performIdentifierAction(R.id.sub_more_btn, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // On the photos tab the favourite and month-grouping entries are left out.
        assertEquals(listOf(activity.getString(R.string.menu_settings)), (0 until list.adapter.count).map { (list.adapter.getItem(it) as app.album2.MenuItemData).title })
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0L)
        shadowOf(Looper.getMainLooper()).idle()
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
        runBlocking { store.edit { it[key] = false } }
        activity.binding.bottomNavigation.selectedItemId = R.id.third_tab
        var folders: AlbumListFragment? = null
        waitFor { folders = activity.supportFragmentManager.findFragmentByTag("f2") as AlbumListFragment?; folders?.albumAdapter?.displayItems?.size == 2 }
        val list = (folders!!.binding as app.binding.FragmentAlbumsBinding).recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // A first run: the flag is unset.
        runBlocking { store.edit { it.remove(key) } }
        val decor = activity.window.decorView as android.view.ViewGroup
        val guide = { (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<guideview.GuideCoverView>() }
        assertTrue(waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); guide().isNotEmpty() })
        assertTrue(waitFor { runBlocking { store.data.first() }[key] == false })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, guide().size)
    }

    private fun listIn(view: View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun returningFromThePreviewScrollsTheGridToTheLastShownPhoto() {
        repeat(24) { photo("DCIM/Camera", "p$it.jpg", System.currentTimeMillis() - it * 60_000L) }
        val activity = start()
        val fragment = photos(activity)
        waitFor { fragment.photosAdapter.items.count { it is FileMediaItem } == 24 }
        val list = fragment.binding!!.photosList
        val layout = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 400)
        }
        layout()
        val last = fragment.photosAdapter.items.last() as FileMediaItem
        val position = fragment.photosAdapter.items.size
        assertTrue(list.findViewHolderForAdapterPosition(position) == null)
        // The viewer was paged to the last photo and hands it back on return.
        activity.onActivityReenter(android.app.Activity.RESULT_OK, android.content.Intent().putExtra("key_file_entry", last.fileEntry))
        shadowOf(Looper.getMainLooper()).idle()
        layout()
        assertTrue(list.findViewHolderForAdapterPosition(position) != null)
    }

    @Test
    fun searchKeepsTheKeywordInHistory() {
        val activity = start()
        val edit = activity.binding.searchView.editText
        edit.setText("beach")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var history: List<String> = emptyList()
        waitFor { history = runBlocking { activity.viewModel.configRepository.searchHistory.data.first().historyTextList }; history.isNotEmpty() }
        assertEquals(listOf("beach"), history)
        // The kept keyword comes back as a chip; tapping it puts it into the search box again.
        edit.setText("")
        val chips = activity.transitionHelper!!.panelBinding.rvChips
        waitFor { chips.adapter!!.itemCount == 1 }
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        chips.layout(0, 0, 1080, 300)
        chips.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("beach", edit.text.toString())
    }

    @Test
    fun searchTimeGroupOpensItsPhotoList() {
        photo("DCIM/Camera", "a.jpg")
        val activity = start()
        val panel = activity.transitionHelper!!
        waitFor { panel.filterAdapter.items.isNotEmpty() }
        val list = panel.panelBinding.rvTimes
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(2131362298).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(com.brivinor.photoeditor.ui.list.MediaListActivity::class.java.name, started.component!!.className)
        assertEquals(5, started.getIntExtra("key_media_type", -1))
        val results = Robolectric.buildActivity(com.brivinor.photoeditor.ui.list.MediaListActivity::class.java, started).setup().get()
        waitFor { results.mediaAdapter.items.isNotEmpty() }
        assertEquals(listOf("a.jpg"), results.mediaAdapter.items.map { it.name })
    }

    @Test
    fun asksForMediaAccessThenLoadsOnceGranted() {
        photo("DCIM/Camera", "a.jpg")
        MediaStoreTestSupport.install(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        waitFor { photos(activity).photosAdapter.items.any { it is FileMediaItem } }
        assertEquals(1, photos(activity).photosAdapter.items.count { it is FileMediaItem })
    }

    @Test
    fun splashHoldsUntilStartedAndSettingsArrive() {
        val activity = start()
        assertTrue(!activity.hasStarted.get())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        waitFor { activity.isReady }
        assertTrue(activity.hasStarted.get())
        assertTrue(activity.isReady)
    }

    @Test
    fun noUpdateAndAnOldReviewTimeShowTheRatingPromptThatOpensTheStore() {
        val activity = start()
        val store = app.ui.PreferencesStoreHolder.getDataStore(activity)
        runBlocking { store.edit { it[app.async.PreferenceKeys.PKEY_SHOW_REVIEW] = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L } }
        // Play's own stand-in for the update service: it answers "no update available".
        val helper = activity.backHandler!!
        helper.appUpdateManager = com.google.android.play.core.appupdate.testing.FakeAppUpdateManager(activity)
        helper.requestUpdate(true)
        var dialog: androidx.appcompat.app.AlertDialog? = null
        waitFor { dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog; dialog?.isShowing == true }
        assertEquals(activity.getString(2131952150), dialog!!.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store2 = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, store2.action)
        assertTrue(store2.dataString!!.endsWith("id=" + activity.packageName))
    }

    @Test
    fun editorSaveEventReloadsThePhotos() {
        photo("DCIM/Camera", "a.jpg")
        val activity = start()
        waitFor { photos(activity).photosAdapter.items.any { it is FileMediaItem } }
        photo("DCIM/Camera", "b.jpg")
        // The store now holds the saved image, without telling its observers: only the editor's event reloads.
        MediaStoreTestSupport.install(folder.root)
        com.jeremyliao.liveeventbus.LiveEventBus.get(app.event.ContentUriEvent::class.java)
            .post(app.event.ContentUriEvent(false, android.net.Uri.fromFile(File(folder.root, "DCIM/Camera/b.jpg"))))
        MediaStoreTestSupport.waitFor { photos(activity).photosAdapter.items.count { it is FileMediaItem } == 2 }
        assertEquals(2, photos(activity).photosAdapter.items.count { it is FileMediaItem })
    }

    @Test
    fun deniedMediaAccessOffersTheAppSettings() {
        MediaStoreTestSupport.install(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.dialog_permission_settings_title), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
