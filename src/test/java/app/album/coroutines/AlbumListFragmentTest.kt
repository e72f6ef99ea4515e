package app.album.coroutines

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import app.album3.AlbumGroupSheet
import app.model2.AlbumGroup
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.ui.album.AlbumScreens.until
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.album.AlbumScreens
import com.brivinor.photoeditor.ui.album.AlbumScreens.cell
import com.brivinor.photoeditor.ui.album.AlbumScreens.follow
import com.brivinor.photoeditor.ui.album.AlbumScreens.type
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import com.brivinor.photoeditor.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The launcher's folder tab: it lists the folders (J-MAIN-16); "More" makes a new album that the picked photo is copied into
 * (J-MAIN-17, J-EDIT-17) and a new group, refusing a name in use (J-MAIN-18); from the selection's popup a group renamed,
 * an album renamed after the write consent and given the cover picked for it (J-MAIN-19); an album moved into a group
 * through the group sheet (J-MAIN-20); an album dropped on another makes a group of both (J-MAIN-18).
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class AlbumListFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(path: String) = MediaStoreTestSupport.writeImage(folder.root, path)

    private fun groups(activity: MainActivity) =
        runBlocking { activity.viewModel.repository.database.albumGroupDao().getGroupsByMediaType(0) }

    /** Opens the search bar's "More" and taps [entry]; for a name sheet, types [name] and confirms it. */
    private fun more(activity: MainActivity, entry: Int, name: String? = null) {
        tap(activity.getString(R.string.action_more))
        tap(activity.getString(entry))
        if (name != null) {
            type(name)
            tap(activity.getString(R.string.action_confirm))
        }
    }

    /**
     * Picks [names] in selection mode. The top bar's select item starts it, but a tap on a cell still opens the album
     * instead of checking it (AlbumAdapter's selection toggle, issue 28), so the cells are checked here.
     */
    private fun select(activity: MainActivity, tab: AlbumListFragment, vararg names: String) {
        tap(activity.findViewById<View>(R.id.appBar_select))
        tab.albumAdapter.selectedItems.addAll(tab.albumAdapter.displayItems.filter { it.albumName in names })
        tab.albumAdapter.notifyDataSetChanged()
    }

    /**
     * The selection's bottom bar entry [id] (9 move to a group, 12 more). While selecting, that bar has no layout manager
     * (no item is laid out) and sits below the screen's edge (issue 28): this hands [id] on as a tap on its item does.
     */
    private fun bottomBar(activity: MainActivity, id: Int) {
        app.photoeditor.main.MainCallback(activity, 1).invoke(activity.binding.bottomMenuList, id)
        com.brivinor.photoeditor.ScreenTestSupport.frame()
    }

    @Test
    fun folderTabListsTheFolders() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("Pictures/Trip/b.jpg")
        val tab = AlbumScreens.folderTab(AlbumScreens.launch(folder.root), 2)
        assertEquals(setOf("Camera", "Trip"), tab.albumAdapter.displayItems.map { it.albumName }.toSet())
        screenshot("albums-folder-tab")
    }

    @Test
    fun newAlbumGetsACopyOfThePickedPhoto() {
        val photo = jpeg("DCIM/Camera/a.jpg")
        val activity = AlbumScreens.launch(folder.root)
        AlbumScreens.folderTab(activity, 1)
        tap(activity.getString(R.string.action_more))
        tap(activity.getString(R.string.menu_new_album))
        type("Beach")
        screenshot("albums-new-album-sheet")
        tap(activity.getString(R.string.action_confirm))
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

    @Test
    fun newGroupIsStoredAndItsNameCannotBeTakenAgain() {
        jpeg("DCIM/Camera/a.jpg")
        val activity = AlbumScreens.launch(folder.root)
        val tab = AlbumScreens.folderTab(activity, 1)
        more(activity, R.string.menu_new_group, "Holidays")
        assertTrue(until { tab.albumAdapter.displayItems.any { it is AlbumGroup && it.albumName == "Holidays" } })
        assertEquals(listOf("Holidays"), groups(activity).map { it.group.groupName })
        tap(activity.getString(R.string.action_more))
        tap(activity.getString(R.string.menu_new_group))
        val name = type("Holidays")
        tap(activity.getString(R.string.action_confirm))
        assertEquals(activity.getString(2131952007), name.error?.toString())
        assertEquals(1, groups(activity).size)
    }

    @Test
    fun groupRenamedFromTheSelectionsPopup() {
        jpeg("DCIM/Camera/a.jpg")
        val activity = AlbumScreens.launch(folder.root)
        val tab = AlbumScreens.folderTab(activity, 1)
        more(activity, R.string.menu_new_group, "Holidays")
        assertTrue(until { tab.albumAdapter.displayItems.size == 2 })
        select(activity, tab, "Holidays")
        bottomBar(activity, 12)
        tap(app.gallery.album.AlbumMenuFactory.buildMenuItems(activity, tab.albumAdapter.selectedItems, false).single { it.id == 101 }.title)
        type("Trips")
        tap(activity.getString(R.string.action_confirm))
        assertTrue(until { groups(activity).map { it.group.groupName } == listOf("Trips") })
        assertTrue(until { tab.albumAdapter.displayItems.any { it.albumName == "Trips" } })
    }

    /** The word of the selection popup's entry [id] (100 rename, 101 rename a group, 102 cover). */
    private fun entry(activity: MainActivity, tab: AlbumListFragment, id: Int) =
        app.gallery.album.AlbumMenuFactory.buildMenuItems(activity, tab.albumAdapter.selectedItems, false).single { it.id == id }.title

    @Test
    fun albumRenamedAfterTheWriteConsent() {
        jpeg("Pictures/Beach/a.jpg")
        val activity = AlbumScreens.launch(folder.root)
        val tab = AlbumScreens.folderTab(activity, 1)
        select(activity, tab, "Beach")
        bottomBar(activity, 12)
        tap(entry(activity, tab, 100))
        AlbumScreens.consent(activity)
        type("Sea")
        tap(activity.getString(R.string.action_confirm))
        assertTrue(until { File(folder.root, "Pictures/Sea/a.jpg").exists() })
        assertFalse(File(folder.root, "Pictures/Beach/a.jpg").exists())
        assertTrue(until { tab.albumAdapter.displayItems.map { it.albumName } == listOf("Sea") })
    }

    @Test
    fun albumGetsThePickedCover() {
        jpeg("Pictures/Beach/a.jpg")
        val activity = AlbumScreens.launch(folder.root)
        val tab = AlbumScreens.folderTab(activity, 1)
        select(activity, tab, "Beach")
        bottomBar(activity, 12)
        tap(entry(activity, tab, 102))
        val picker = follow(activity, com.brivinor.photoeditor.ui.list.MediaPickActivity::class.java)
        assertTrue(until { (picker.pickerFragment?.mediaAdapter?.items?.size ?: 0) > 0 })
        tap(picker.pickerFragment!!.binding!!.root.findViewById<View>(2131362288))
        AlbumScreens.returnResult(activity, picker)
        val bucket = tab.albumAdapter.displayItems.single().id
        var cover: app.model2.AlbumCover? = null
        assertTrue(until { cover = runBlocking { activity.viewModel.repository.database.fileDao().findCover(bucket, 0) }; cover != null })
        assertTrue(cover!!.coverImageUriString.startsWith("content://${activity.packageName}.fileprovider/"))
    }

    @Test
    fun albumMovedIntoAGroupThroughTheGroupSheet() {
        jpeg("DCIM/Camera/a.jpg")
        val activity = AlbumScreens.launch(folder.root)
        val tab = AlbumScreens.folderTab(activity, 1)
        more(activity, R.string.menu_new_group, "Holidays")
        assertTrue(until { tab.albumAdapter.displayItems.size == 2 })
        val album = tab.albumAdapter.displayItems.single { it !is AlbumGroup }
        select(activity, tab, "Camera")
        bottomBar(activity, 9)
        val sheet = tab.childFragmentManager.findFragmentByTag("move_album_group") as AlbumGroupSheet
        assertTrue(until { sheet.adapter.items.any { it is AlbumGroup } })
        screenshot("albums-group-sheet")
        tap(cell("Holidays"))
        tap(activity.getString(R.string.action_move))
        val group = groups(activity).single()
        var refs = emptyList<Long>()
        assertTrue(until { refs = runBlocking { activity.viewModel.repository.database.sortDao().getRefsByGroupId(group.group.groupId) }.map { it.albumId }; refs.isNotEmpty() })
        assertEquals(listOf(album.id), refs)
        // The tab now shows the group alone; the album is inside it.
        assertTrue(until { tab.albumAdapter.displayItems.map { it.albumName } == listOf("Holidays") })
    }

    /**
     * Holds [from]'s cell until the drag starts, moves it onto [to]'s cell and lets go there, as a finger does on [list]; the
     * screen is drawn at the end of the move, as each frame of a device is (the drop target is found while drawing).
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
        screenshot("albums-drop")
    }

    @Test
    fun albumDroppedOnAnotherMakesAGroupOfBoth() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("Pictures/Trip/b.jpg")
        val activity = AlbumScreens.launch(folder.root)
        val tab = AlbumScreens.folderTab(activity, 2)
        val albums = tab.albumAdapter.displayItems.map { it.id }.toSet()
        tap(activity.findViewById<View>(R.id.appBar_select))
        drag(tab.binding!!.recyclerView, cell("Camera"), cell("Trip"))
        type("Merged")
        tap(activity.getString(R.string.action_confirm))
        var group: app.model2.AlbumGroupContent? = null
        assertTrue(until { group = groups(activity).singleOrNull(); group?.bucketRefs?.size == 2 })
        assertEquals("Merged", group!!.group.groupName)
        assertEquals(albums, group!!.bucketRefs.map { it.albumId }.toSet())
    }
}
