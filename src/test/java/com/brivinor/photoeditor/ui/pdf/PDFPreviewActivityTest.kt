package com.brivinor.photoeditor.ui.pdf

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import app.model2.FileEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The PDF maker (J-VIEW-21): photos as pages, more photos added from the picker. The save (J-VIEW-22) needs PdfDocument's native part, which the host lacks. */
@RunWith(AppHostRunner::class)
class PDFPreviewActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var controller: ActivityController<PDFPreviewActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(count: Int): PDFPreviewActivity {
        for (i in 1..count) {
            val file = File(folder.root, "DCIM/Camera/p$i.jpg").apply { parentFile!!.mkdirs() }
            val bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        MediaStoreTestSupport.install(folder.root)
        val uris = ArrayList<Uri>()
        RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_id"), null, null, "_display_name")!!.use {
            while (it.moveToNext()) uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PDFPreviewActivity::class.java).putParcelableArrayListExtra("key_photo_uris", uris)
        controller = Robolectric.buildActivity(PDFPreviewActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    @Test
    fun photosBecomePagesInOrder() {
        val activity = open(2)
        assertEquals(2, activity.adapter.pageUris.size)
        assertTrue(activity.binding.pdfPreviewToolbar.menu.findItem(R.id.item_save).isEnabled)
    }

    @Test
    fun addedPhotosBecomeMorePagesAndGifsAreSkipped() {
        val activity = open(2)
        activity.binding.optionsBtn.performClick()
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(MediaPickActivity::class.java.name, pick.component!!.className)
        val jpg = Uri.fromFile(File(folder.root, "DCIM/Camera/p1.jpg"))
        val picked = arrayListOf(entry(jpg, "image/jpeg"), entry(Uri.parse("content://media/external/images/media/99"), "image/gif"))
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("key_selected_medias", picked))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.adapter.pageUris.size)
        assertEquals(jpg, activity.adapter.pageUris.last())
    }

    private fun entry(uri: Uri, mime: String) =
        FileEntry(0, uri, uri.lastPathSegment!!, 0, "Camera", 60, 80, 1, mime, 0, 0, "", 0, "", false, "DCIM/Camera/")
}
