package com.brivinor.photoeditor.ui.album

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import app.album3.AlbumNameDialog
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.db.AppDatabase
import com.brivinor.photoeditor.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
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

/** J-MAIN-22 / J-MAIN-23: the album-group screen shows a group's albums and creates an album inside it. */
@RunWith(AppHostRunner::class)
class AlbumGroupsActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(path: String) = MediaStoreTestSupport.writeImage(folder.root, path)

    /** A group "Holidays" of the folder tab (media type 0) holding the album Camera; returns the database and the group id. */
    private fun groupWithCamera(): Pair<AppDatabase, Long> {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("Pictures/Trip/b.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val app = RuntimeEnvironment.getApplication()
        val bucketId = app.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("bucket_id"),
            "bucket_display_name = ?", arrayOf("Camera"), null)!!.use { it.moveToFirst(); it.getLong(0) }
        val db = Robolectric.buildActivity(MainActivity::class.java).setup().get().viewModel.repository.database
        val groupId = runBlocking {
            val id = db.albumGroupDao().upsertGroup(AlbumGroupTable(0L, "Holidays", null, 0, 1))
            db.sortDao().insertRef(AlbumGroupRefEntity(bucketId, id, 0, 0))
            id
        }
        return db to groupId
    }

    private fun open(groupId: Long): AlbumGroupsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumGroupsActivity::class.java)
            .putExtra("key_media_type", 0).putExtra("key_album_group_id", groupId)
        return Robolectric.buildActivity(AlbumGroupsActivity::class.java, intent).setup().get()
    }

    @Test
    fun groupScreenListsTheGroupsAlbums() {
        val (_, groupId) = groupWithCamera()
        val activity = open(groupId)
        waitFor { activity.getGroupAdapter().displayItems.size == 1 }
        assertEquals(listOf("Camera"), activity.getGroupAdapter().displayItems.map { it.albumName })
        assertEquals("Holidays", activity.binding.toolbar.title)
    }

    @Test
    fun newAlbumInsideTheGroupIsStoredUnderIt() {
        val (db, groupId) = groupWithCamera()
        val activity = open(groupId)
        waitFor { activity.getGroupAdapter().displayItems.size == 1 }
        activity.onMenuAction(108)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlbumNameDialog>().single()
        val root = dialog.binding!!.root
        root.findViewById<android.widget.EditText>(2131361876).setText("Beach")
        root.findViewById<View>(2131362026).performClick()
        waitFor { activity.getGroupAdapter().displayItems.size == 2 }
        val child = runBlocking { db.albumGroupDao().getChildGroups(groupId) }
        assertEquals(listOf("Beach"), child.subGroups.map { it.groupName })
        assertTrue(activity.getGroupAdapter().displayItems.any { it.albumName == "Beach" })
    }
}
