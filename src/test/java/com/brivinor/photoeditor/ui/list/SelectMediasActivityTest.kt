/*
 * Walks the album screen's More menu to a new album named Trip, lands in SelectMediasActivity,
 * picks one photo and moves it, passing the write consent through consent. The outcome is read
 * from disk: the album's folder holds a.jpg and the original file is gone.
 */
package com.brivinor.photoeditor.ui.list

import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.ui.album.AlbumScreens.until
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.album.AlbumScreens
import com.brivinor.photoeditor.ui.album.AlbumScreens.consent
import com.brivinor.photoeditor.ui.album.AlbumScreens.follow
import com.brivinor.photoeditor.ui.album.AlbumScreens.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Fill a new album by moving: the picked photo leaves its folder for the album's, after the write consent. (Copying: AlbumListFragmentTest.) */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class SelectMediasActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun moveTakesThePickedPhotoIntoTheNewAlbum() {
        val photo = MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val main = AlbumScreens.launch(folder.root)
        AlbumScreens.folderTab(main, 1)
        tap(main.getString(R.string.action_more))
        tap(main.getString(R.string.menu_new_album))
        // type enters the album name before the dialog is confirmed.
        type("Trip")
        tap(main.getString(R.string.action_confirm))
        val select = follow(main, SelectMediasActivity::class.java)
        // The wait asks for more than one item because the photo's cell is taken from adapter
        // position 2 below, not position 0.
        assertTrue(until { select.fileAdapter.items.size > 1 })
        tap(select.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(select.getString(R.string.photo_selected, 1), select.binding.toolbar.title)
        // The move action is tapped by its title, looked up through the toolbar menu item's id.
        tap(select.binding.toolbar.menu.findItem(R.id.move).title!!)
        consent(select)
        // The move ends with the activity finishing, so the files are checked only after that.
        assertTrue(until { select.isFinishing })
        // Pictures/Trip is the new album's folder under the root; list() gives null if it is
        // missing, and the comparison then fails.
        assertEquals(listOf("a.jpg"), File(folder.root, "Pictures/Trip").list()?.toList())
        assertFalse(photo.exists())
    }
}
