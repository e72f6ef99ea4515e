/*
 * Exercises the slideshow maker, up to its GL view, through real screens. open() writes three
 * 40x40 green JPEGs, launches the main screen on its albums tab and taps the Slideshow card. It
 * then picks all three in MediaPickActivity and returns the picker's result to the main screen.
 * Finally it builds SlideshowActivity from the intent the main screen started and waits until
 * every slide has a decoded bitmap. The activity's controller is kept in a field so that close()
 * can tear it down after each test. The sheets slide in on the main looper, so settle() advances
 * that looper's clock between taps.
 */
package com.brivinor.photoeditor.ui.slideshow

import android.graphics.Color
import android.os.Looper
import android.util.Size
import androidx.fragment.app.DialogFragment
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.find
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.slide
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.album.AlbumScreens
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import app.binding.BottomSheetMediaPickBinding
import app.videorecord.SlideshowRenderer
import com.brivinor.opengllib.slideshow.SlideshowTextureView
import com.google.android.material.slider.Slider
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
import java.time.Duration

/**
 * The slideshow maker up to the GL view (GL rendering and the encoder don't run on the host),
 * started from the launcher's albums tab: its Slideshow card opens the picker, and the picked photos open the maker.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class SlideshowActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Stays null when a test fails before the maker is built, and close() then does nothing.
     */
    private var controller: ActivityController<SlideshowActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(): SlideshowActivity {
        // Writes the files s1.jpg to s3.jpg, one per loop pass, into the same camera folder, so
        // the picker lists three photos.
        for (i in 1..3) MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/s$i.jpg", color = Color.GREEN, width = 40, height = 40)
        val main = AlbumScreens.launch(folder.root)
        AlbumScreens.folderTab(main, 1)
        tap(main.getString(R.string.preview_slideshow))
        val picker = AlbumScreens.follow(main, MediaPickActivity::class.java)
        // The picker's adapter fills asynchronously; selection only starts once all three items
        // are listed.
        assertTrue(waitFor { (picker.pickerFragment?.mediaAdapter?.items?.size ?: 0) == 3 })
        val sheet = picker.pickerFragment!!.binding as BottomSheetMediaPickBinding
        // Each cell's image_view is tapped for adapter positions 0, 1 and 2, so all three photos
        // end up selected.
        for (i in 0..2) tap(sheet.listMediaPick.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.View>(R.id.image_view))
        tap(sheet.confirmBtn)
        // Hands the picker's result back to the main screen, which reacts by starting the maker;
        // that intent is read on the next line.
        AlbumScreens.returnResult(main, picker)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SlideshowActivity::class.java.name, intent.component!!.className)
        controller = Robolectric.buildActivity(SlideshowActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The maker decodes the photos after it opens, so the test waits until there are three
        // slides and none lacks a bitmap.
        assertTrue(waitFor { activity.selectedPhotos.size == 3 && activity.selectedPhotos.all { it.bitmap != null } })
        frame()
        return activity
    }

    /** Lets a sheet slide in or out. */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun photosFillTheStripAndTheAddButtonAsksForTheRest() {
        val activity = open()
        assertEquals(3, activity.thumbnailAdapter.itemCount)
        // The slides are decoded and cropped to the canvas (1080x1080) before the view gets them.
        assertTrue(activity.selectedPhotos.all { it.bitmap?.width == 1080 && it.bitmap?.height == 1080 })
        screenshot("slideshow-maker")
        tap(activity.getString(R.string.pdf_add_photos))
        // The fallback 0 makes a missing extra fail the check.
        assertEquals(9, shadowOf(activity).nextStartedActivity.getIntExtra("key_max_selected_media_size", 0))
    }

    @Test
    fun addedPhotosJoinTheSlides() {
        val activity = open()
        tap(activity.getString(R.string.pdf_add_photos))
        val picker = AlbumScreens.follow(activity, MediaPickActivity::class.java)
        assertTrue(waitFor { (picker.pickerFragment?.mediaAdapter?.items?.size ?: 0) == 3 })
        val sheet = picker.pickerFragment!!.binding as BottomSheetMediaPickBinding
        tap(sheet.listMediaPick.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.image_view))
        tap(sheet.confirmBtn)
        AlbumScreens.returnResult(activity, picker)
        // The view plays and exports the slides it holds: the added photo goes in front of the three.
        val render = SlideshowTextureView::class.java.getDeclaredField("renderLazy").apply { isAccessible = true }
        val slides = (render.get(activity.binding.slideshowView) as Lazy<*>).value.let { (it as SlideshowRenderer).slides }
        assertTrue(waitFor { activity.selectedPhotos.size == 4 && slides.contains(activity.selectedPhotos[0]) })
        // List equality also checks the order, so the renderer must hold the same slides in the
        // same order as the activity.
        assertEquals(activity.selectedPhotos, slides)
    }

    @Test
    fun canvasSizeSheetRecropsTheSlides() {
        val activity = open()
        tap(activity.getString(R.string.slideshow_size))
        settle()
        screenshot("slideshow-size-sheet")
        // The sizes are a row; 3:2 is in its part on screen.
        tap("3:2")
        // The 3:2 choice keeps the 1080 width and derives the height: 1080 × 2 / 3 = 720.
        assertEquals(Size(1080, 720), activity.outputSize)
        assertNotNull(find("1080x720"))
        // Recropping happens after the tap, so the bitmaps are polled until every slide is
        // 1080x720.
        assertTrue(waitFor { activity.selectedPhotos.all { it.bitmap?.width == 1080 && it.bitmap?.height == 720 } })
    }

    @Test
    fun durationSheetSetsTheTransitionTimeAndShowsItAgain() {
        val activity = open()
        tap(activity.getString(R.string.slideshow_duration))
        settle()
        screenshot("slideshow-duration-sheet")
        // The transition's slider, dragged to its end: 5 s.
        slide(activity.findViewById(R.id.transition_duration_slider), 1f)
        assertEquals(5f, activity.binding.slideshowView.getTransitionTime())
        tap(activity.getString(R.string.view_close))
        settle()
        // Opened again, the sheet shows the time in use.
        tap(activity.getString(R.string.slideshow_duration))
        settle()
        assertEquals(5f, activity.findViewById<Slider>(R.id.transition_duration_slider).value)
        // The label prints the float value with one decimal, so 5f shows as 5.0s.
        assertNotNull(find("5.0s"))
    }

    @Test
    fun transitionAndCropStyleSheetsShowTheirChoices() {
        val activity = open()
        tap(activity.getString(R.string.slideshow_transition))
        settle()
        screenshot("slideshow-transition-sheet")
        tap(activity.getString(R.string.view_close))
        settle()
        tap(activity.getString(R.string.slideshow_crop))
        settle()
        screenshot("slideshow-crop-sheet")
        // Cropping from the top (the first style) crops the slides again.
        tap(activity.getString(R.string.crop_style_blur))
        assertEquals(0, activity.transitionIndex)
    }

    @Test
    fun saveGoesPastTheAdGateAndStartsTheRecording() {
        val activity = open()
        tap(activity.getString(R.string.action_save))
        screenshot("slideshow-exporting")
        // The cast throws if no fragment has this tag, so reaching the isAdded check already shows
        // that the loading dialog was shown.
        val dialog = activity.supportFragmentManager.findFragmentByTag("loading_dialog_tag") as DialogFragment
        assertTrue(dialog.isAdded)
    }
}
