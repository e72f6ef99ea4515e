package com.brivinor.photoeditor.ui.album

import android.provider.MediaStore
import app.album3.AlbumSelectDialog
import app.gallery.album.AlbumMenuFactory
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.ui.album.AlbumScreens.until
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.db.AppDatabase
import com.brivinor.photoeditor.ui.album.AlbumScreens.cell
import com.brivinor.photoeditor.ui.album.AlbumScreens.consent
import com.brivinor.photoeditor.ui.album.AlbumScreens.follow
import com.brivinor.photoeditor.ui.album.AlbumScreens.type
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A group's cell on the folder tab opens its screen with its albums; its "More" adds albums to it and
 * makes a group in it; a selected album is renamed (after the write consent), gets the cover picked for it (then drops it),
 * is moved out to the top level, and is deleted.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class AlbumGroupsActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(path: String) = MediaStoreTestSupport.writeImage(folder.root, path)

    private fun bucketId(name: String) = RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Files.getContentUri("external"),
        arrayOf("bucket_id"), "bucket_display_name = ?", arrayOf(name), null)!!.use { if (it.moveToFirst()) it.getLong(0) else -1L }

    /** From the launcher, the group "Holidays" (kept from an earlier run, holding the album Summer) opened from the folder tab. */
    private fun openHolidays(): Pair<AlbumGroupsActivity, AppDatabase> {
        jpeg("DCIM/Summer/a.jpg")
        jpeg("Pictures/Trip/b.jpg")
        val main = AlbumScreens.launch(folder.root)
        val db = main.viewModel.repository.database
        runBlocking {
            val id = db.albumGroupDao().upsertGroup(AlbumGroupTable(0L, "Holidays", null, 0, 1))
            db.sortDao().insertRef(AlbumGroupRefEntity(bucketId("Summer"), id, 0, 0))
        }
        AlbumScreens.folderTab(main, 2)
        tap(cell("Holidays"))
        val group = follow(main, AlbumGroupsActivity::class.java)
        assertTrue(until { group.getGroupAdapter().displayItems.size == 1 })
        return group to db
    }

    private fun groupId(db: AppDatabase) = runBlocking { db.albumGroupDao().getGroupsByMediaType(0) }.single { it.group.groupName == "Holidays" }.group.groupId

    /** Selects [name]: "More", "Select items", then a tap on the album. */
    private fun select(group: AlbumGroupsActivity, name: String) {
        tap(group.getString(R.string.action_more))
        tap(group.getString(R.string.select_items_title))
        tap(cell(name))
        assertTrue(until { group.getGroupAdapter().selectedItems.map { it.albumName } == listOf(name) })
    }

    /** The word of the selection popup's entry [id] (100 rename, 102 cover). */
    private fun entry(group: AlbumGroupsActivity, id: Int) =
        AlbumMenuFactory.buildMenuItems(group, group.getGroupAdapter().selectedItems, false).single { it.id == id }.title

    @Test
    fun groupCellOpensTheGroupsAlbums() {
        val (group, _) = openHolidays()
        assertEquals(listOf("Summer"), group.getGroupAdapter().displayItems.map { it.albumName })
        assertEquals("Holidays", group.binding.toolbar.title)
        screenshot("album-group")
    }

    @Test
    fun moreAddsAnAlbumAndMakesAGroupInside() {
        val (group, db) = openHolidays()
        tap(group.getString(R.string.action_more))
        tap(group.getString(R.string.album_group_add_albums))
        val dialog = group.supportFragmentManager.fragments.filterIsInstance<AlbumSelectDialog>().single()
        assertTrue(until { dialog.getAdapter().items.any { it.albumName == "Trip" } })
        tap(cell("Trip"))
        screenshot("album-group-add-albums")
        tap(group.getString(R.string.action_confirm))
        assertTrue(until { runBlocking { db.sortDao().getRefsByGroupId(groupId(db)) }.map { it.albumId }.toSet() == setOf(bucketId("Summer"), bucketId("Trip")) })
        assertTrue(until { group.getGroupAdapter().displayItems.map { it.albumName }.toSet() == setOf("Summer", "Trip") })
        tap(group.getString(R.string.action_more))
        tap(group.getString(R.string.menu_new_group))
        type("Beach")
        tap(group.getString(R.string.action_confirm))
        assertTrue(until { runBlocking { db.albumGroupDao().getChildGroups(groupId(db)) }.subGroups.map { it.groupName } == listOf("Beach") })
        assertTrue(until { group.getGroupAdapter().displayItems.map { it.albumName }.toSet() == setOf("Summer", "Trip", "Beach") })
    }

    @Test
    fun selectedAlbumMovedOutGoesToTheTopLevel() {
        val (group, db) = openHolidays()
        select(group, "Summer")
        tap(group.getString(R.string.action_move_out))
        // The sheet opens on this group; its back arrow goes up to the top level, where Move puts the album.
        tap(group.getString(R.string.action_back))
        tap(group.getString(R.string.action_move))
        assertTrue(until { group.getGroupAdapter().displayItems.isEmpty() })
        // Its one ref is the top level's own group (id = media type 0), which keeps the order there.
        assertEquals(listOf(0L), runBlocking { db.sortDao().getRefsByAlbumId(bucketId("Summer")) }.map { it.albumGroupId })
    }

    @Test
    fun selectedAlbumIsRenamedAfterTheWriteConsent() {
        val (group, db) = openHolidays()
        select(group, "Summer")
        screenshot("album-group-selection")
        tap(group.getString(R.string.action_more))
        screenshot("album-group-selection-more")
        tap(entry(group, 100))
        consent(group)
        type("Sea")
        tap(group.getString(R.string.action_confirm))
        assertTrue(until { File(folder.root, "DCIM/Sea/a.jpg").exists() })
        assertFalse(File(folder.root, "DCIM/Summer/a.jpg").exists())
        // The group keeps the renamed album.
        assertTrue(until { bucketId("Sea") in runBlocking { db.sortDao().getRefsByGroupId(groupId(db)) }.map { it.albumId } })
        assertTrue(until { group.getGroupAdapter().displayItems.map { it.albumName } == listOf("Sea") })
    }

    @Test
    fun selectedAlbumGetsThePickedCover() {
        val (group, db) = openHolidays()
        select(group, "Summer")
        tap(group.getString(R.string.action_more))
        tap(entry(group, 102))
        val picker = follow(group, MediaPickActivity::class.java)
        assertTrue(until { (picker.pickerFragment?.mediaAdapter?.items?.size ?: 0) > 0 })
        tap(picker.pickerFragment!!.binding!!.root.findViewById<android.view.View>(R.id.image_view))
        AlbumScreens.returnResult(group, picker)
        var cover: app.model2.AlbumCover? = null
        assertTrue(until { cover = runBlocking { db.fileDao().findCover(bucketId("Summer"), 0) }; cover != null })
        // The cover is a copy in the app's files, handed out through its file provider.
        assertTrue(cover!!.coverImageUriString.startsWith("content://${group.packageName}.fileprovider/"))
        // Selected again (back ends the selection), the album with a cover asks first; the dialog's start button drops it.
        assertTrue(until { (group.getGroupAdapter().displayItems.single() as app.model2.AlbumBucket).coverInfo != null })
        group.onBackPressedDispatcher.onBackPressed()
        select(group, "Summer")
        tap(group.getString(R.string.action_more))
        tap(entry(group, 102))
        screenshot("album-group-cover-dialog")
        tap(group.getString(2131951901))
        assertTrue(until { runBlocking { db.fileDao().findCover(bucketId("Summer"), 0) } == null })
    }

    @Test
    fun selectedAlbumIsDeletedAndLeavesTheGroup() {
        val (group, _) = openHolidays()
        select(group, "Summer")
        tap(group.getString(2131951901))
        tap(group.getString(R.string.action_delete))
        consent(group)
        assertTrue(until { !File(folder.root, "DCIM/Summer/a.jpg").exists() })
        assertTrue(until { group.getGroupAdapter().displayItems.isEmpty() })
    }
}
