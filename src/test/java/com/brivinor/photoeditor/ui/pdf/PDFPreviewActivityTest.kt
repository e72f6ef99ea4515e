package com.brivinor.photoeditor.ui.pdf

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.model2.FileEntry
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.find
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The PDF maker, opened from the viewer's "Create PDF" on a photo tapped in the grid (the grid's
 * selection, the other way in, is not on screen yet: issue 28): the photo is a page; more photos come from the
 * picker, GIFs skipped. The save needs PdfDocument's native part, which the host lacks.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PDFPreviewActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var controller: ActivityController<PDFPreviewActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Taps p1.jpg in the grid, then "Create PDF" in the viewer's more menu; opens the maker it starts. */
    private fun open(): PDFPreviewActivity {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/p1.jpg", color = Color.BLUE, width = 60, height = 80)
        MediaStoreTestSupport.installWithAccess(folder.root)
        val viewer = PhotoPreviewActivityTest.fromGrid("p1.jpg", 1)
        tap(viewer.getString(R.string.action_more))
        tap(viewer.getString(R.string.action_create_pdf))
        controller = Robolectric.buildActivity(PDFPreviewActivity::class.java, shadowOf(viewer).nextStartedActivity).setup()
        frame()
        return controller!!.get()
    }

    private fun pages(activity: PDFPreviewActivity) = activity.findViewById<RecyclerView>(R.id.rv_pdf_pages)

    @Test
    fun photoBecomesAPageAndPickedPhotosMorePagesButNotGifs() {
        val activity = open()
        assertEquals(1, activity.adapter.pageUris.size)
        assertTrue(waitFor { find("1/1") != null })
        screenshot("pdf-maker")
        tap(activity.getString(R.string.pdf_add_photos))
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(MediaPickActivity::class.java.name, pick.component!!.className)
        // The picker answers with a photo and a GIF.
        val jpg = Uri.fromFile(File(folder.root, "DCIM/Camera/p1.jpg"))
        val picked = arrayListOf(entry(jpg, "image/jpeg"), entry(Uri.parse("content://media/external/images/media/99"), "image/gif"))
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("key_selected_medias", picked))
        frame()
        assertEquals(2, activity.adapter.pageUris.size)
        assertEquals(jpg, activity.adapter.pageUris.last())
        assertNotNull(pages(activity))
        assertTrue(activity.binding.pdfPreviewToolbar.menu.findItem(R.id.item_save).isEnabled)
    }

    private fun entry(uri: Uri, mime: String) =
        FileEntry(0, uri, uri.lastPathSegment!!, 0, "Camera", 60, 80, 1, mime, 0, 0, "", 0, "", false, "DCIM/Camera/")
}
