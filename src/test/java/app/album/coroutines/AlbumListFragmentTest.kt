package app.album.coroutines

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import android.widget.EditText
import app.album3.AlbumNameDialog
import app.model2.AlbumGroup
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.edit
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.longPress
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.main.MainActivity
import com.brivinor.photoeditor.ui.main.MainScreen
import com.brivinor.photoeditor.ui.album.AlbumScreens
import com.brivinor.photoeditor.ui.album.AlbumScreens.follow
import com.brivinor.photoeditor.ui.album.AlbumScreens.until
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import org.junit.Assert.assertFalse
import java.io.File
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/**
 * The folder tab (f2: photos and videos; f1 lists videos only), reached from the launcher by taps: from
 * the search bar's "more" menu a new album name opens the media selection, a new group is stored and shown; the
 * tab lists the folders; a group selected by a long press, renamed from the selection bar's "more" popup;
 * an album moved into a group opened in the group sheet; an album dragged onto a group in selection
 * mode moves into it; an album selected by a long press and another by a tap, shared from the selection bar; the new album gets a copy of the picked photo in its folder;
 * an album renamed after the write consent, and given the cover picked for it.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class AlbumListFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(path: String) = MediaStoreTestSupport.writeImage(folder.root, path)

    /** The main screen from the launcher, on the folder tab, for a user who has seen its cover guide once. */
    private fun startOnFolderTab(): MainActivity {
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = MainScreen.launch()
        runBlocking { app.ui.PreferencesStoreHolder.getDataStore(activity).edit { it[app.async.PreferenceKeys.PKEY_SHOW_ALBUM_COVER_GUIDE] = false } }
        tap(activity.getString(R.string.main_tab_image_albums))
        return activity
    }

    /** Types [name] into the name sheet and taps its OK. */
    private fun confirmName(activity: MainActivity, name: String, shot: String? = null) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlbumNameDialog>().single()
        dialog.binding!!.root.findViewById<EditText>(R.id.album_name_input).setText(name)
        shot?.let { screenshot(it) }
        tap(activity.getString(R.string.action_confirm))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the search bar's "more" menu and taps [entry]. */
    private fun moreMenu(activity: MainActivity, entry: String) {
        tap(activity.binding.searchBar.findViewById<View>(R.id.sub_more_btn))
        tap(entry)
    }

    /** A long press on the cell named [name] starts selection and selects it. */
    private fun select(activity: MainActivity, name: String) {
        longPress(MainScreen.albumCell(activity, name))
        assertTrue(waitFor { activity.barsHidden })
        assertTrue(waitFor { activity.binding.topAppBar.title?.toString() == activity.getString(R.string.note_selected_single, 1) })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
    }

    @Test
    fun newAlbumGetsACopyOfThePickedPhoto() {
        val photo = jpeg("DCIM/Camera/a.jpg")
        val activity = startOnFolderTab()
        MainScreen.albumCell(activity, "Camera")
        moreMenu(activity, activity.getString(R.string.menu_new_album))
        confirmName(activity, "Beach", "main-new-album-name")
        val select = follow(activity, SelectMediasActivity::class.java)
        assertTrue(until { select.fileAdapter.items.size > 1 })
        tap(select.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView)
        screenshot("albums-select-medias")
        tap(select.binding.toolbar.menu.findItem(R.id.menu_refresh).title!!)
        assertTrue(until { select.isFinishing })
        // The new album is a folder beside the others (the string's path); the picked photo stays where it was.
        val album = File(folder.root, select.getString(R.string.feature_folder_suggest, "Beach"))
        assertEquals(File(folder.root, "Pictures/Beach"), album)
        assertEquals(listOf("a.jpg"), album.list()?.toList())
        assertTrue(photo.exists())
    }

    /** The folder tab with the album of the written folder and a new group "Holidays" made from the search bar's menu. */
    private fun startWithGroup(): MainActivity {
        jpeg("DCIM/Camera/a.jpg")
        val activity = startOnFolderTab()
        MainScreen.albumCell(activity, "Camera")
        moreMenu(activity, activity.getString(R.string.menu_new_group))
        confirmName(activity, "Holidays")
        MainScreen.albumCell(activity, "Holidays")
        return activity
    }

    @Test
    fun newGroupIsStoredAndShownInTheTab() {
        val activity = startWithGroup()
        val fragment = MainScreen.albums(activity)
        assertEquals(2, fragment.albumAdapter.displayItems.size)
        val groups = runBlocking { activity.viewModel.repository.database.albumGroupDao().getGroupsByMediaType(fragment.mediaType) }
        assertEquals(listOf("Holidays"), groups.map { it.group.groupName })
        assertTrue(fragment.albumAdapter.displayItems.any { it is AlbumGroup && it.albumName == "Holidays" })
        screenshot("main-folder-tab")
    }

    @Test
    fun groupRenamedFromTheSelectionMenuIsStored() {
        val activity = startWithGroup()
        select(activity, "Holidays")
        tap(activity.getString(R.string.action_more))
        screenshot("main-albums-more")
        tap(activity.getString(R.string.action_edit_info))
        confirmName(activity, "Trips")
        var names = emptyList<String>()
        waitFor { names = runBlocking { activity.viewModel.repository.database.albumGroupDao().getGroupsByMediaType(MainScreen.albums(activity).mediaType) }.map { it.group.groupName }; names == listOf("Trips") }
        assertEquals(listOf("Trips"), names)
    }

    /** A long press brings the selection bars and selects the album, a tap selects another, the bar's Share sends their photos. */
    @Test
    fun albumTappedInSelectionModeIsSelectedAndSharedFromTheSelectionBar() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("DCIM/Camera/b.jpg")
        jpeg("Pictures/Trip/c.jpg")
        val activity = startOnFolderTab()
        select(activity, "Camera")
        tap(MainScreen.albumCell(activity, "Trip"))
        assertEquals(setOf("Camera", "Trip"), MainScreen.albums(activity).albumAdapter.selectedItems.map { it.albumName }.toSet())
        screenshot("main-albums-selection")
        tap(activity.getString(R.string.action_share))
        var chooser: android.content.Intent? = null
        assertTrue(waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser != null })
        val send = chooser!!.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertEquals(3, send.getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)
    }

    @Test
    fun folderTabListsTheFolders() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("Pictures/Trip/b.jpg")
        val activity = startOnFolderTab()
        MainScreen.albumCell(activity, "Trip")
        val names = MainScreen.albums(activity).albumAdapter.displayItems.map { it.albumName }
        assertEquals("$names", setOf("Camera", "Trip"), names.toSet())
    }

    @Test
    fun albumMovedIntoAGroupThroughTheGroupSheet() {
        val activity = startWithGroup()
        val album = MainScreen.albums(activity).albumAdapter.displayItems.single { it !is AlbumGroup }
        select(activity, "Camera")
        tap(activity.getString(R.string.action_move_out))
        // The sheet lists the group; a tap opens it, and Move puts the album into it.
        var label: View? = null
        assertTrue(waitFor { frame(); label = ScreenTestSupport.find("Holidays"); label != null && label!!.rootView !== activity.window.decorView })
        screenshot("main-albums-group-sheet")
        val cell = label!!.parent as View
        tap(cell.findViewById<View>(R.id.image_frame) ?: cell.findViewById(R.id.cover_image))
        tap(activity.getString(R.string.action_move))
        assertEquals(listOf(album.id), groupRefs(activity))
    }

    /** The ids of the albums stored in the tab's one group, once it holds any. */
    private fun groupRefs(activity: MainActivity): List<Long> {
        val group = MainScreen.albums(activity).albumAdapter.displayItems.filterIsInstance<AlbumGroup>().single()
        var refs = emptyList<Long>()
        waitFor { refs = runBlocking { activity.viewModel.repository.database.sortDao().getRefsByGroupId(group.id) }.map { it.albumId }; refs.isNotEmpty() }
        return refs
    }

    /**
     * Holds [from]'s cell until the drag starts, moves it onto [to]'s cell and lets go there, as a finger does on [list]; the
     * screen is drawn at the end of the move and after the lift, as each frame of a device is (the drop target is found while drawing).
     */
    private fun drag(list: RecyclerView, from: View, to: View) {
        fun at(v: View) = IntArray(2).also { v.getLocationInWindow(it) }
        val cellFrom = list.findContainingItemView(from)!!
        val cellTo = list.findContainingItemView(to)!!
        val x = at(cellFrom)[0] + cellFrom.width / 2f
        val y = at(cellFrom)[1] + cellFrom.height / 2f
        val dx = (at(cellTo)[0] - at(cellFrom)[0]).toFloat()
        val dy = (at(cellTo)[1] - at(cellFrom)[1]).toFloat()
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, fx: Float, fy: Float) =
            list.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fx, fy, 0))
        touch(MotionEvent.ACTION_DOWN, x, y)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4)
        screenshot("albums-drag")
        touch(MotionEvent.ACTION_UP, x + dx, y + dy)
        // The lift starts the cell's return animation; a device draws each of its frames, and the drop is made when it ends.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.width, list.height, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(30) { list.draw(canvas); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** In selection mode a held album is dragged onto a group and let go there: it moves into the group. */
    @Test
    fun albumDraggedOntoAGroupMovesIntoIt() {
        val activity = startWithGroup()
        val album = MainScreen.albums(activity).albumAdapter.displayItems.single { it !is AlbumGroup }
        select(activity, "Camera")
        drag(MainScreen.albums(activity).binding!!.recyclerView, MainScreen.albumCell(activity, "Camera"), MainScreen.albumCell(activity, "Holidays"))
        assertEquals(listOf(album.id), groupRefs(activity))
    }

    /** The folder tab with the album Beach selected, its selection popup's entry [id] (100 rename, 102 cover) tapped. */
    private fun beachEntryTapped(id: Int, activity: MainActivity = jpeg("Pictures/Beach/a.jpg").let { startOnFolderTab() }): MainActivity {
        select(activity, "Beach")
        tap(activity.getString(R.string.action_more))
        tap(app.gallery.album.AlbumMenuFactory.buildMenuItems(activity, MainScreen.albums(activity).albumAdapter.selectedItems, false).single { it.id == id }.title)
        return activity
    }

    @Test
    fun albumRenamedAfterTheWriteConsent() {
        val activity = beachEntryTapped(100)
        AlbumScreens.consent(activity)
        confirmName(activity, "Sea")
        assertTrue(until { File(folder.root, "Pictures/Sea/a.jpg").exists() })
        assertFalse(File(folder.root, "Pictures/Beach/a.jpg").exists())
    }

    @Test
    fun albumGetsThePickedCover() {
        val activity = beachEntryTapped(102)
        val picker = follow(activity, MediaPickActivity::class.java)
        assertTrue(until { (picker.pickerFragment?.mediaAdapter?.items?.size ?: 0) > 0 })
        tap(picker.pickerFragment!!.binding!!.root.findViewById<View>(R.id.image_view))
        AlbumScreens.returnResult(activity, picker)
        val bucket = MainScreen.albums(activity).albumAdapter.displayItems.single().id
        var cover: app.model2.AlbumCover? = null
        assertTrue(until { cover = runBlocking { activity.viewModel.repository.database.fileDao().findCover(bucket, 0) }; cover != null })
        assertTrue(cover!!.coverImageUriString.startsWith("content://${activity.packageName}.fileprovider/"))
        // Asked again (back ends the selection), the album with a cover offers to turn it off: that button drops it.
        assertTrue(until { (MainScreen.albums(activity).albumAdapter.displayItems.single() as app.model2.AlbumBucket).coverInfo != null })
        activity.onBackPressedDispatcher.onBackPressed()
        beachEntryTapped(102, activity)
        screenshot("main-albums-cover-dialog")
        tap(activity.getString(R.string.button_title_disable))
        assertTrue(until { runBlocking { activity.viewModel.repository.database.fileDao().findCover(bucket, 0) } == null })
    }
}
