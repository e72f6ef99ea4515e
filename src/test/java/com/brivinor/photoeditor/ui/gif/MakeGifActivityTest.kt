package com.brivinor.photoeditor.ui.gif

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.find
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.slide
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.view.EditMenuView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The GIF maker, started with the photos the grid's selection hands it (its organize popup, the only
 * way in, is not on screen yet: issue 28): the frames play; each tool's panel by taps (photos: delete and drag,
 * crop ratio, speed, direction); save goes through the rewarded-ad gate (no ad loads here) to the quality sheet
 * and a GIF file of the size the sheet lists.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class MakeGifActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var controller: ActivityController<MakeGifActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private val colors = listOf(Color.RED, Color.GREEN, Color.BLUE)

    /** Three 4:3 photos, red, green, blue (f0..f2), as the grid's selection hands them over. */
    private fun open(): MakeGifActivity {
        colors.forEachIndexed { i, color -> MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/f$i.png", color = color, width = 40, height = 30) }
        MediaStoreTestSupport.installWithAccess(folder.root)
        val uris = ArrayList<Uri>()
        RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_id"), null, null, "_display_name")!!.use {
            while (it.moveToNext()) uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MakeGifActivity::class.java).putParcelableArrayListExtra("key_photo_uris", uris)
        controller = Robolectric.buildActivity(MakeGifActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue(waitFor { activity.binding.gifView.gifBitmaps.size == 3 })
        frame()
        return activity
    }

    private fun frameColors(activity: MakeGifActivity) = activity.binding.gifView.gifBitmaps.map { it!!.getPixel(0, 0) }

    /** Lets a panel's fade and playback run a little. */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun photosPlayAsFramesUnderTheToolStrip() {
        val activity = open()
        assertEquals(colors.toSet(), frameColors(activity).toSet())
        settle()
        screenshot("gif-maker")
        for (tool in listOf(R.string.gif_menu_photos, R.string.gif_menu_crop, R.string.gif_menu_speed, R.string.gif_menu_ratio)) {
            assertNotNull(find(activity.getString(tool)))
        }
    }

    @Test
    fun photosPanelDeletesAndReordersTheFrames() {
        val activity = open()
        val (first, second) = frameColors(activity)
        tap(activity.getString(R.string.gif_menu_photos))
        settle()
        screenshot("gif-photos-panel")
        val strip = activity.findViewById<RecyclerView>(R.id.rvFrameSeeking)
        // The first frame is dragged past the second.
        drag(strip, 0, 1)
        // The last frame is picked and deleted.
        tap(strip.findViewHolderForAdapterPosition(2)!!.itemView)
        tap(activity.getString(R.string.action_delete))
        tap(activity.getString(R.string.action_confirm))
        settle()
        assertEquals(listOf(second, first), frameColors(activity))
    }

    @Test
    fun photosPanelPreviewDropsThePickedFrame() {
        val activity = open()
        tap(activity.getString(R.string.gif_menu_photos))
        settle()
        // The last frame is picked; the panel's preview plays on past it before the delete.
        tap(activity.findViewById<RecyclerView>(R.id.rvFrameSeeking).findViewHolderForAdapterPosition(2)!!.itemView)
        settle()
        tap(activity.getString(R.string.action_delete))
        val panel = activity.photosPanel!!
        assertEquals(panel.adapter.items.map { (it as Bitmap).getPixel(0, 0) }, panel.binding.gifView.bitmapList.map { it!!.getPixel(0, 0) })
    }

    /** Presses and holds the frame at [from], then drags it over the frame at [to] and lets go (the strip's reorder). */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        val start = list.findViewHolderForAdapterPosition(from)!!.itemView
        val end = list.findViewHolderForAdapterPosition(to)!!.itemView
        val y = start.top + start.height / 2f
        var x = start.left + start.width / 2f
        val target = end.left + end.width * 0.9f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        while (x < target) {
            x = minOf(target, x + 8f)
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            frame()
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    @Test
    fun cropPanelKeepsTheConfirmedRatioOnly() {
        val activity = open()
        tap(activity.getString(R.string.gif_menu_crop))
        settle()
        screenshot("gif-crop-panel")
        tap(activity.getString(R.string.ratio_1_1))
        tap(activity.getString(R.string.action_confirm))
        settle()
        assertEquals(2, activity.binding.gifView.cropMode)
        // A ratio picked and then cancelled changes nothing.
        tap(activity.getString(R.string.gif_menu_crop))
        settle()
        tap(activity.getString(R.string.ratio_16_9))
        tap(activity.getString(R.string.action_cancel))
        settle()
        assertEquals(2, activity.binding.gifView.cropMode)
    }

    @Test
    fun speedPanelSetsTheFrameDelay() {
        val activity = open()
        tap(activity.getString(R.string.gif_menu_speed))
        settle()
        screenshot("gif-speed-panel")
        val slider = activity.findViewById<com.google.android.material.slider.Slider>(R.id.sider_delay)
        slide(slider, 0f)
        // The slider's low end is the longest delay, 1.5 s.
        tap(activity.getString(R.string.action_confirm))
        settle()
        assertEquals(1500L, activity.binding.gifView.gifDelay)
    }

    @Test
    fun directionPanelPlaysTheFramesBackward() {
        val activity = open()
        tap(activity.getString(R.string.gif_menu_ratio))
        settle()
        screenshot("gif-direction-panel")
        // The backward entry (id 19) shows the string the panel gives it, 2131952001.
        tap(activity.getString(2131952001))
        // The picked entry turns checked and still shows its icon on the checked fill.
        val picked = (find(activity.getString(2131952001))!!.parent as View).findViewById<EditMenuView>(R.id.edit_menu)
        assertTrue(picked.checked)
        val drawn = Bitmap.createBitmap(picked.width, picked.height, Bitmap.Config.ARGB_8888).also { picked.draw(Canvas(it)) }
        val middle = drawn.width / 4 until drawn.width * 3 / 4
        assertTrue(middle.flatMap { x -> middle.map { y -> drawn.getPixel(x, y) } }.toSet().size > 1)
        tap(activity.getString(R.string.action_confirm))
        settle()
        assertEquals(1, activity.binding.gifView.gifDirection)
    }

    @Test
    fun saveWritesAGifOfTheSizeTheSheetLists() {
        val activity = open()
        tap(activity.getString(R.string.view_save))
        settle()
        screenshot("gif-save-sheet")
        // 4:3 frames: each quality lists its 4:3 size.
        assertNotNull(find(activity.getString(R.string.gif_size_format, 480, 360)))
        assertNotNull(find(activity.getString(R.string.gif_size_format, 1080, 810)))
        tap(activity.getString(R.string.qua_high))
        tap(activity.getString(R.string.action_confirm))
        screenshot("gif-saving")
        val pictures = File(folder.root, "Pictures")
        assertTrue(waitFor { pictures.listFiles()?.singleOrNull()?.let { it.length() > 10 && it.readBytes().last() == 0x3B.toByte() } == true })
        val gif = pictures.listFiles()!!.single().readBytes()
        assertEquals("GIF89a", gif.decodeToString(0, 6))
        // The logical screen size, little-endian: the high quality's listed 720 × 540.
        assertEquals(720, (gif[6].toInt() and 0xFF) or ((gif[7].toInt() and 0xFF) shl 8))
        assertEquals(540, (gif[8].toInt() and 0xFF) or ((gif[9].toInt() and 0xFF) shl 8))
        // The looping extension follows the global palette (13 + 768 bytes): the frames repeat for ever (count 0).
        assertEquals("NETSCAPE2.0", gif.decodeToString(784, 795))
        assertEquals(listOf(3, 1, 0, 0, 0), (795 until 800).map { gif[it].toInt() and 0xFF })
    }
}
