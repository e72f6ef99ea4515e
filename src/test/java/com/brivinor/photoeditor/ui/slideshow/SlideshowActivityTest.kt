package com.brivinor.photoeditor.ui.slideshow

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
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

/** The slideshow maker (J-VIEW-18, 19, 20) up to the GL view: GL rendering and the encoder don't run on the host. */
@RunWith(AppHostRunner::class)
class SlideshowActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var controller: ActivityController<SlideshowActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(): SlideshowActivity {
        for (i in 1..3) {
            val file = File(folder.root, "DCIM/Camera/s$i.jpg").apply { parentFile!!.mkdirs() }
            val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        MediaStoreTestSupport.install(folder.root)
        val uris = ArrayList<Uri>()
        RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_id"), null, null, "_display_name")!!.use {
            while (it.moveToNext()) uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), SlideshowActivity::class.java).putParcelableArrayListExtra("key_photo_uris", uris)
        controller = Robolectric.buildActivity(SlideshowActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    @Test
    fun photosFillTheThumbnailStrip() {
        val activity = open()
        assertEquals(3, activity.selectedPhotos.size)
        assertEquals(3, activity.thumbnailAdapter.itemCount)
        // The slides are decoded and cropped to the canvas (1080x1080) before the view gets them.
        assertTrue(MediaStoreTestSupport.waitFor { activity.selectedPhotos.all { it.bitmap?.width == 1080 && it.bitmap?.height == 1080 } })
        activity.binding.addPhotoBtn.performClick()
        assertEquals(9, shadowOf(activity).nextStartedActivity.getIntExtra("key_max_selected_media_size", 0))
    }

    @Test
    fun canvasSizeSheetRecropsTheSlides() {
        val activity = open()
        MediaStoreTestSupport.waitFor { activity.selectedPhotos.all { it.bitmap != null } }
        holder(activity.binding.menuRecycler, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.slideshowViewModel!!
        holder(sheet.binding.recyclerView, 5).findViewById<View>(R.id.size_frame).performClick()
        assertEquals(Size(1280, 720), activity.outputSize)
        assertEquals("1280x720", sheet.binding.sizeText.text.toString())
        assertTrue(MediaStoreTestSupport.waitFor { activity.selectedPhotos.all { it.bitmap?.width == 1280 && it.bitmap?.height == 720 } })
    }

    private fun holder(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 600)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun exportPassesTheAdGateAndStartsTheRecording() {
        val activity = open()
        activity.binding.toolbar.menu.performIdentifierAction(R.id.export, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("loading_dialog_tag") as DialogFragment
        assertTrue(dialog.isAdded)
    }
}
