package app.album.coroutines

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.album2.MenuItemData
import app.album3.AlbumNameDialog
import app.model2.AlbumGroup
import app.model2.AlbumGroupTable
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.edit
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.longPress
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.main.MainActivity
import com.brivinor.photoeditor.ui.main.MainScreen
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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
 * J-MAIN-17 / J-MAIN-18: from the main screen's "more" menu a new album name opens the media selection, a new group is stored
 * and shown in the folder tab (f2; f1 lists videos only); J-MAIN-16: the folder tab (f2) lists the folders; J-MAIN-19: a group renamed from the
 * selection's "more" popup; J-MAIN-20: an album moved into a group through the group picker sheet; J-MAIN-6: an album selected by
 * taps in selection mode, shared from the selection bar.
 */
@RunWith(AppHostRunner::class)
class AlbumListFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(path: String) = MediaStoreTestSupport.writeImage(folder.root, path)

    private fun albumsTab(activity: MainActivity): AlbumListFragment {
        activity.binding.viewPager.setCurrentItem(1, false)
        var fragment: AlbumListFragment? = null
        waitFor { fragment = activity.supportFragmentManager.findFragmentByTag("f1") as AlbumListFragment?; fragment?.view != null }
        return fragment!!
    }

    private fun confirmName(activity: MainActivity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlbumNameDialog>().single()
        dialog.binding!!.root.findViewById<EditText>(2131361876).setText(name)
        dialog.binding!!.root.findViewById<View>(2131362026).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newAlbumNameOpensTheMediaSelection() {
        jpeg("DCIM/Camera/a.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = albumsTab(activity)
        waitFor { fragment.albumAdapter.displayItems.size == 1 }
        activity.handleMenuItem(activity.getString(2131952078))
        confirmName(activity, "Party")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SelectMediasActivity::class.java.name, started.component!!.className)
        assertEquals("Party", started.getStringExtra("key_album_name"))
    }

    @Test
    fun newGroupIsStoredAndShownInTheTab() {
        val (activity, fragment) = startWithGroup()
        assertEquals(2, fragment.albumAdapter.displayItems.size)
        val groups = runBlocking { activity.viewModel.repository.database.albumGroupDao().getGroupsByMediaType(fragment.mediaType) }
        assertEquals(listOf("Holidays"), groups.map { it.group.groupName })
        assertTrue(fragment.albumAdapter.displayItems.any { it is AlbumGroup && it.albumName == "Holidays" })
    }

    /** The third tab (f2, media type 0: photos and videos; f1 is type -1, videos only). */
    private fun foldersTab(activity: MainActivity): AlbumListFragment {
        activity.binding.bottomNavigation.selectedItemId = com.brivinor.photoeditor.R.id.third_tab
        var folders: AlbumListFragment? = null
        waitFor { folders = activity.supportFragmentManager.findFragmentByTag("f2") as AlbumListFragment?; folders?.albumAdapter?.displayItems?.isNotEmpty() == true }
        return folders!!
    }

    /** The main screen on the folder tab with the album of the written folder and a new group "Holidays". */
    private fun startWithGroup(): Pair<MainActivity, AlbumListFragment> {
        jpeg("DCIM/Camera/a.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = foldersTab(activity)
        activity.handleMenuItem(activity.getString(2131952079))
        confirmName(activity, "Holidays")
        waitFor { fragment.albumAdapter.displayItems.size == 2 }
        return activity to fragment
    }

    private fun popupList(): android.widget.ListView {
        fun listIn(view: View): android.widget.ListView? = when (view) {
            is android.widget.ListView -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
            else -> null
        }
        return listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
    }

    @Test
    fun groupRenamedFromTheSelectionMenuIsStored() {
        val (activity, fragment) = startWithGroup()
        val group = fragment.albumAdapter.displayItems.filterIsInstance<AlbumGroup>().single()
        fragment.albumAdapter.setSelectMode(true)
        fragment.albumAdapter.selectedItems.add(group)
        activity.showPopupMenu(activity.binding.bottomMenuList, 12)
        shadowOf(Looper.getMainLooper()).idle()
        val list = popupList()
        val rename = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItemData).id == 101 }
        list.performItemClick(list.adapter.getView(rename, null, list), rename, rename.toLong())
        confirmName(activity, "Trips")
        var names = emptyList<String>()
        waitFor { names = runBlocking { activity.viewModel.repository.database.albumGroupDao().getGroupsByMediaType(fragment.mediaType) }.map { it.group.groupName }; names == listOf("Trips") }
        assertEquals(listOf("Trips"), names)
    }

    /** J-MAIN-6 on the folder tab: a long press brings the selection bars, a tap on an album selects it, the bar's Share sends its photos. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    fun albumTappedInSelectionModeIsSelectedAndSharedFromTheSelectionBar() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("DCIM/Camera/b.jpg")
        jpeg("Pictures/Trip/c.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = MainScreen.launch()
        // A user who has seen the folder tab's cover guide once.
        runBlocking { app.ui.PreferencesStoreHolder.getDataStore(activity).edit { it[app.async.PreferenceKeys.PKEY_SHOW_ALBUM_COVER_GUIDE] = false } }
        tap(activity.getString(R.string.main_tab_image_albums))
        longPress(MainScreen.albumCell(activity, "Camera"))
        assertTrue(waitFor { activity.barsHidden })
        tap(MainScreen.albumCell(activity, "Camera"))
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_single, 1) })
        assertEquals(listOf("Camera"), MainScreen.albums(activity).albumAdapter.selectedItems.map { it.albumName })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        screenshot("main-albums-selection")
        tap(activity.getString(R.string.action_share))
        var chooser: android.content.Intent? = null
        assertTrue(waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser != null })
        val send = chooser!!.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertEquals(2, send.getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)
    }

    @Test
    fun folderTabListsTheFolders() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("Pictures/Trip/b.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val names = foldersTab(activity).albumAdapter.displayItems.map { it.albumName }
        assertEquals("$names", setOf("Camera", "Trip"), names.toSet())
    }

    @Test
    fun albumMovedIntoAGroupThroughTheGroupSheet() {
        val (activity, fragment) = startWithGroup()
        val album = fragment.albumAdapter.displayItems.single { it !is AlbumGroup }
        fragment.albumAdapter.setSelectMode(true)
        fragment.albumAdapter.selectedItems.add(album)
        activity.showPopupMenu(activity.binding.bottomMenuList, 9)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("move_album_group") as app.album3.AlbumGroupSheet
        waitFor { sheet.adapter.items.any { it is AlbumGroup } }
        val group = sheet.adapter.items.filterIsInstance<AlbumGroup>().single()
        @Suppress("UNCHECKED_CAST")
        (app.editor.ActionHandler(sheet, 13) as (Any?, Any?) -> Any?)(group, sheet.adapter.items.indexOf(group))
        sheet.binding!!.confirmButton.performClick()
        var refs = emptyList<Long>()
        waitFor { refs = runBlocking { activity.viewModel.repository.database.sortDao().getRefsByGroupId(group.id) }.map { it.albumId }; refs.isNotEmpty() }
        assertEquals(listOf(album.id), refs)
        fragment.onRefreshRequested()
        waitFor { fragment.albumAdapter.displayItems.size == 1 }
        assertEquals(listOf("Holidays"), fragment.albumAdapter.displayItems.map { it.albumName })
    }
}
