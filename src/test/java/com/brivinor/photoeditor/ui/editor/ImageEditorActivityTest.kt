package com.brivinor.photoeditor.ui.editor

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.dialog.ConfirmDeleteDialogFragment
import app.editor.render.BackgroundLayerView
import app.editor.save.ExportSheetFragment
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The layer editor (J-EDITOR-*), started with a photo as its canvas. */
@RunWith(AppHostRunner::class)
class ImageEditorActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun waitFor(cond: () -> Boolean) {
        var n = 0
        while (!cond() && n++ < 250) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** Starts the editor on a 120x80 PNG and waits for the canvas to hold it. */
    private fun openPhoto(): ImageEditorActivity {
        MediaStoreTestSupport.install(folder.root)
        val file = File(File(folder.root, "Pictures").apply { mkdirs() }, "p.png")
        file.outputStream().use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity::class.java)
            .putExtra("key_photo_uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
        waitFor { activity.getBinding().imageEditorView.childCount > 0 }
        return activity
    }

    /** J-EDITOR-1: the photo becomes the canvas, which takes the photo's proportions. */
    @Test
    fun photoOpensAsCanvas() {
        val activity = openPhoto()
        val size = activity.canvasSize!!
        assertEquals(size.width * 80, size.height * 120)
        assertTrue(activity.getBinding().imageEditorView.getChildAt(0) is BackgroundLayerView)
    }

    /** J-EDITOR-11: export with no ad loaded goes on to the export sheet with the canvas snapshot. */
    @Test
    fun exportWithoutAdShowsExportSheet() {
        val activity = openPhoto()
        val item = activity.getBinding().toolbar.menu.findItem(R.id.menu_export)
        assertNotNull(item)
        assertTrue(activity.onMenuItemClick(item))
        waitFor { activity.supportFragmentManager.fragments.any { it is ExportSheetFragment } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is ExportSheetFragment })
    }

    /** J-EDITOR-12: back on a non-empty canvas asks first; confirming closes the editor. */
    @Test
    fun backAsksBeforeDiscarding() {
        val activity = openPhoto()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.supportFragmentManager.fragments.any { it is ConfirmDeleteDialogFragment } }
        assertFalse(activity.isFinishing)
        val dialog = activity.supportFragmentManager.fragments.first { it is ConfirmDeleteDialogFragment } as ConfirmDeleteDialogFragment
        dialog.dialog!!.findViewById<android.view.View>(R.id.btn_delete).performClick()
        assertTrue(activity.isFinishing)
    }
}
