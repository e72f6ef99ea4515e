package com.brivinor.photoeditor.ui.list

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** J-MAIN-21: an album cell opens the media list of that album. */
@RunWith(AppHostRunner::class)
class MediaListActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(path: String) = MediaStoreTestSupport.writeImage(folder.root, path)

    @Test
    fun albumListShowsTheAlbumsMedia() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("DCIM/Camera/b.jpg")
        jpeg("Pictures/Other/c.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val app = RuntimeEnvironment.getApplication()
        val bucketId = app.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("bucket_id"),
            "bucket_display_name = ?", arrayOf("Camera"), null)!!.use { it.moveToFirst(); it.getLong(0) }
        // The app opens an album's list from the main screen, whose start loads the media store.
        Robolectric.buildActivity(com.brivinor.photoeditor.ui.main.MainActivity::class.java).setup()
        val intent = Intent(app, MediaListActivity::class.java)
            .putExtra("key_media_type", 0).putExtra("key_bucket_name", "Camera").putExtra("key_bucket_id", bucketId)
        val activity = Robolectric.buildActivity(MediaListActivity::class.java, intent).setup().get()
        waitFor { activity.mediaAdapter.items.size == 2 }
        assertEquals(listOf("a.jpg", "b.jpg"), activity.mediaAdapter.items.map { it.name }.sorted())
        assertEquals("Camera", activity.binding.toolbar.title)
    }
}
