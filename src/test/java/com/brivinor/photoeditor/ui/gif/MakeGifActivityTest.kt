package com.brivinor.photoeditor.ui.gif

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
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
import ui.gif.MakeGifDialogFragment
import java.io.File
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** The GIF maker (J-VIEW-23, 24): photos load as frames; the direction panel turns the play order; save goes through the rewarded-ad gate (no ad loads here) to the quality sheet and a GIF file. */
@RunWith(AppHostRunner::class)
class MakeGifActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var controller: ActivityController<MakeGifActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(): MakeGifActivity {
        for ((i, color) in listOf(Color.RED, Color.GREEN, Color.BLUE).withIndex()) {
            val file = File(folder.root, "DCIM/Camera/f$i.jpg").apply { parentFile!!.mkdirs() }
            val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        MediaStoreTestSupport.install(folder.root)
        val uris = ArrayList<Uri>()
        RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_id"), null, null, "_display_name")!!.use {
            while (it.moveToNext()) uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MakeGifActivity::class.java).putParcelableArrayListExtra("key_photo_uris", uris)
        controller = Robolectric.buildActivity(MakeGifActivity::class.java, intent).setup()
        val activity = controller!!.get()
        waitFor { activity.binding.gifView.gifBitmaps.size == 3 }
        return activity
    }

    @Test
    fun photosLoadAsFramesWithTheToolStrip() {
        val activity = open()
        assertEquals(3, activity.binding.gifView.gifBitmaps.size)
        assertEquals(4, activity.adapterLazy.value.items.size)
    }

    @Test
    fun directionPanelPlaysTheFramesBackward() {
        val activity = open()
        firstClickable(holder(activity.binding.ratioList, 3)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        firstClickable(holder(activity.findViewById(R.id.rvFrameSeeking), 1)).performClick()
        activity.findViewById<View>(R.id.viewConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.binding.gifView.gifDirection)
        // Opened again, the panel starts from the chosen direction: confirming keeps it.
        firstClickable(holder(activity.binding.ratioList, 3)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panels = activity.binding.root as ViewGroup
        panels.getChildAt(panels.childCount - 1).findViewById<View>(R.id.viewConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.binding.gifView.gifDirection)
    }

    private fun holder(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 600)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun firstClickable(view: View): View = clickableIn(view)!!

    private fun clickableIn(view: View): View? =
        if (view.hasOnClickListeners()) view else if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { clickableIn(view.getChildAt(it)) } else null

    @Test
    fun saveAsksForQualityAndWritesAGif() {
        val activity = open()
        activity.binding.startMakeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MakeGifDialogFragment>().single()
        sheet.requireDialog().findViewById<View>(R.id.gifOKButton).performClick()
        val pictures = File(folder.root, "Pictures")
        waitFor { pictures.listFiles()?.singleOrNull()?.let { it.length() > 6 && it.readBytes().last() == 0x3B.toByte() } == true }
        val gif = pictures.listFiles()!!.single()
        assertTrue(gif.name.endsWith(".gif"))
        assertEquals("GIF89a", gif.readBytes().decodeToString(0, 6))
    }
}
