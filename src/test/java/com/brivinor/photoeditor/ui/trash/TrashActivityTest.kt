package com.brivinor.photoeditor.ui.trash

import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.ui.album.AlbumScreens.until
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.longPress
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.album.AlbumScreens
import com.brivinor.photoeditor.ui.album.AlbumScreens.cell
import com.brivinor.photoeditor.ui.album.AlbumScreens.consent
import com.brivinor.photoeditor.ui.album.AlbumScreens.follow
import com.brivinor.photoeditor.ui.list.MediaListActivity
import app.gallery.MediaViewHolder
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
 * Photos deleted from an album's list go to the trash, which the snackbar opens; it lists them with
 * the days left, restores the selected ones, deletes a selected one for good and, emptied, deletes
 * them all for good.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class TrashActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun trashedCount(): Int {
        val args = Bundle().apply { putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY) }
        return RuntimeEnvironment.getApplication().contentResolver
            .query(MediaStore.Files.getContentUri("external"), arrayOf("_id"), args, null)!!.use { it.count }
    }

    /** From the launcher: the album Camera's list, every photo selected and deleted; the snackbar's "Trash" opens the trash. */
    private fun deleteCameraAndOpenTheTrash(photos: Int): TrashActivity {
        val main = AlbumScreens.launch(folder.root)
        AlbumScreens.folderTab(main, 1)
        tap(cell("Camera"))
        val list = follow(main, MediaListActivity::class.java)
        assertTrue(until { list.mediaAdapter.items.size == photos })
        // The long press selects the pressed photo, a tap each other one.
        longPress(list.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView)
        for (position in 2..photos) tap(list.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)
        tap(list.getString(2131951901))
        consent(list)
        assertTrue(until { trashedCount() == photos })
        tap(list.getString(R.string.menu_trash))
        val trash = follow(list, TrashActivity::class.java)
        assertTrue(until { trash.adapter.items.size == photos })
        return trash
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The photo cells the trash grid lays out. */
    private fun cells(trash: TrashActivity) = (0 until trash.binding.recyclerView.childCount)
        .map { trash.binding.recyclerView.getChildViewHolder(trash.binding.recyclerView.getChildAt(it)) }.filterIsInstance<MediaViewHolder>()

    @Test
    fun deletedPhotosWaitInTheTrashAndComeBackWhenRestored() {
        for (name in listOf("a", "b", "c")) MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/$name.jpg")
        val trash = deleteCameraAndOpenTheTrash(3)
        assertEquals(setOf("a.jpg", "b.jpg", "c.jpg"), trash.adapter.items.map { it.name }.toSet())
        val cell = trash.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(trash.getString(R.string.media_recycle_recovery_left_time_days, 30) in texts(cell))
        screenshot("trash")
        tap("More options")
        tap(trash.getString(R.string.select_items_title))
        tap("More options")
        tap(trash.getString(R.string.action_select_all))
        // All but the third: two of three.
        tap(cells(trash)[2].itemView)
        screenshot("trash-edit")
        tap(trash.getString(R.string.action_restore))
        consent(trash)
        // Two are back in the store; the grid lays out the one left, out of edit mode (no check box).
        assertTrue(until { trashedCount() == 1 && cells(trash).size == 1 })
        assertFalse(cells(trash).single().binding.checkBox.isShown)
        assertEquals(1, trash.adapter.items.size)
        // Both are back in their album, beside the one still trashed (the store stand-in keeps a trashed file in place,
        // so the copies get new names).
        assertEquals(3, File(folder.root, "DCIM/Camera").list()!!.size)
    }

    @Test
    fun emptyingTheTrashDeletesForGood() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val trash = deleteCameraAndOpenTheTrash(1)
        tap(trash.getString(R.string.trash_delete_all_title))
        screenshot("trash-empty-confirm")
        tap(trash.getString(R.string.action_delete_forever))
        consent(trash)
        assertTrue(until { trash.adapter.items.isEmpty() })
        assertFalse(File(folder.root, "DCIM/Camera/a.jpg").exists())
        assertEquals(0, trashedCount())
    }

    @Test
    fun aSelectedPhotoIsDeletedForGood() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/b.jpg")
        val trash = deleteCameraAndOpenTheTrash(2)
        val first = trash.adapter.items[0]
        tap("More options")
        tap(trash.getString(R.string.select_items_title))
        tap(trash.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView)
        tap(trash.getString(R.string.action_delete_forever))
        tap(trash.getString(R.string.action_delete_forever))
        consent(trash)
        assertTrue(until { trash.adapter.items.size == 1 })
        assertFalse(File(folder.root, "DCIM/Camera/${first.name}").exists())
        assertEquals(1, trashedCount())
    }
}
