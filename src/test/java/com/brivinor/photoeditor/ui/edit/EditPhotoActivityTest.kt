package com.brivinor.photoeditor.ui.edit

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.content.res.Resources
import app.media3.FilterListProducer
import com.brivinor.photoeditor.R
import app.async.MediaUtils
import app.model2.FileEntry
import app.editor2.updateConfig
import app.settings.SaveMode
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sheets.SaveOptionsDialog
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.ScreenTestSupport.tap

/** The quick editor: open a photo, crop, undo/redo, save a copy; its GL
 * tools, adjust and filter, in the default graphics mode (their GL thread can't run in the native one). */
@RunWith(AppHostRunner::class)
class EditPhotoActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var controller: org.robolectric.android.controller.ActivityController<EditPhotoActivity>? = null

    /** onDestroy takes the activity's listener off the ad manager, which outlives the test. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun imageCount(): Int =
        RuntimeEnvironment.getApplication().contentResolver
            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count }

    private fun openEditor(): EditPhotoActivity = openQuickEditor(folder.root, 16, 12).also { controller = it }.get()

    @Test
    fun opensThePhotoAndKeepsItsFirstUndoState() {
        val activity = openEditor()
        val shown = activity.binding.photoView.drawable
        assertTrue(shown is BitmapDrawable)
        assertEquals(16, (shown as BitmapDrawable).bitmap.width)
        val undoFile = File(MediaUtils.getUndoRedoCacheDirectory(activity), activity.cacheHolder.value.undoStack.peek())
        assertTrue(undoFile.name.endsWith(".jpg") && undoFile.length() > 0)
        assertFalse(activity.binding.iconEnd.isEnabled)
        assertFalse(activity.binding.iconStart.isEnabled)
        assertFalse(activity.binding.label.isEnabled)
    }

    @Test
    fun undoShowsThePreviousBitmapAndRedoTheNext() {
        val activity = openEditor()
        val edited = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        activity.setPreviewBitmap(edited)
        assertTrue(waitFor { activity.binding.iconEnd.isEnabled })
        tap(activity.binding.iconEnd)
        assertTrue(waitFor { activity.binding.iconStart.isEnabled })
        assertEquals(16, (activity.binding.photoView.drawable as BitmapDrawable).bitmap.width)
        assertFalse(activity.binding.iconEnd.isEnabled)
        tap(activity.binding.iconStart)
        assertTrue(waitFor { activity.binding.iconEnd.isEnabled })
        assertEquals(20, (activity.binding.photoView.drawable as BitmapDrawable).bitmap.width)
        assertFalse(activity.binding.iconStart.isEnabled)
    }

    @Test
    fun saveWithoutAnAdStoresACopyAndFinishes() {
        val activity = openEditor()
        activity.setPreviewBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888))
        assertTrue(waitFor { activity.binding.label.isEnabled })
        tap(activity.binding.label)
        assertTrue(waitFor { activity.isFinishing })
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast())
        assertEquals(2, imageCount())
        assertTrue(File(folder.root, "DCIM").listFiles()!!.single().length() > 0)
    }

    /** A save that fails (DCIM is a file, so the new image can't be made) takes down its loading dialog and keeps the screen. */
    @Test
    fun aFailedSaveDismissesItsLoadingDialog() {
        val activity = openEditor()
        File(folder.root, "DCIM").writeText("")
        activity.setPreviewBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888))
        assertTrue(waitFor { activity.binding.label.isEnabled })
        tap(activity.binding.label)
        assertTrue(waitFor { activity.progressDialog != null && activity.supportFragmentManager.findFragmentByTag("LoadingDialog") == null })
        assertFalse(activity.isFinishing)
        assertEquals(1, imageCount())
    }

    /** Replace chosen in the ask sheet (not remembered) needs the system's write consent: refused, nothing is saved;
     * granted, the shown bitmap is written over the original (not as the stored mode's copy) and the screen closes. */
    @Test
    fun replaceFromTheAskSheetWritesOverTheOriginalOnlyWhenGranted() {
        val activity = openEditor()
        activity.viewModel.viewModelScope.launch { activity.viewModel.updateConfig(SaveMode.SAVE_ASK) }
        assertTrue(waitFor { activity.saveState?.saveType == SaveMode.SAVE_ASK })
        activity.setPreviewBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888))
        assertTrue(waitFor { activity.binding.label.isEnabled })
        val original = File(folder.root, "Pictures/red.jpg")
        fun replaceAnswered(resultCode: Int) {
            tap(activity.binding.label)
            val tag = "SavePhotoTipsBottomSheet"
            assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag(tag) != null })
            tap((activity.supportFragmentManager.findFragmentByTag(tag) as SaveOptionsDialog).binding!!.saveReplaceButton)
            assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag(tag) == null })
            val request = shadowOf(activity).lastIntentSenderRequest
            activity.activityResultRegistry.dispatchResult(request.requestCode, resultCode, null)
        }
        replaceAnswered(Activity.RESULT_CANCELED)
        assertFalse(waitFor(1000) { activity.isFinishing })
        assertEquals(16, BitmapFactory.decodeFile(original.path).width)
        replaceAnswered(Activity.RESULT_OK)
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(20, BitmapFactory.decodeFile(original.path).width)
        assertEquals(1, imageCount())
    }

    /** The editor with its crop tool open from the strip, the crop turned a quarter (the confirm shows once the crop
     * differs from the photo). */
    private fun openCropTurned(): EditPhotoActivity {
        val activity = openEditor()
        openTool(activity, R.string.editor_menu_frame)
        tap(activity.getString(R.string.transition_rotate))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertTrue(waitFor { activity.stickerController != null })
        return activity
    }

    @Test
    fun cropToolOpensFromTheStripAndItsConfirmAddsAnUndoStep() {
        val activity = openCropTurned()
        tap(activity.stickerController!!.binding.confirmButton)
        assertTrue(waitFor { activity.cacheHolder.value.undoStack.size == 2 })
        assertTrue(waitFor { activity.stickerController == null })
        assertTrue(activity.binding.iconEnd.isEnabled)
    }

    /** After a quarter turn the crop panel offers its reset, which takes the turn back (and hides the confirm again). */
    @Test
    fun cropResetTakesBackTheTurn() {
        val activity = openCropTurned()
        val panel = activity.stickerController!!
        tap(activity.getString(R.string.crop_reset))
        assertTrue(waitFor { !panel.binding.confirmButton.isShown })
        assertEquals(0f, panel.binding.cropImageView.rotationAngle)
    }

    /** A corner handle of the turned crop dragged in to the frame's middle, then let go: the frame grows back with the
     * photo under it, and the confirm keeps about a quarter of the (turned 12x16) photo. */
    @Test
    fun cropHandleDraggedInKeepsThatPart() {
        val activity = openCropTurned()
        val view = activity.stickerController!!.binding.cropImageView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val frame = RectF(view.cropRect)
        val t = SystemClock.uptimeMillis()
        for ((dt, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_MOVE, 300L to MotionEvent.ACTION_MOVE, 310L to MotionEvent.ACTION_UP)) {
            val x = if (dt == 0L) frame.right - 2 else frame.centerX()
            val y = if (dt == 0L) frame.bottom - 2 else frame.centerY()
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, at[0] + x, at[1] + y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        tap(activity.stickerController!!.binding.confirmButton)
        assertTrue(waitFor { activity.cacheHolder.value.undoStack.size == 2 })
        val kept = (activity.binding.photoView.drawable as BitmapDrawable).bitmap
        assertTrue("kept ${kept.width}x${kept.height}", kept.width <= 8 && kept.height <= 10)
    }

    /** The ten sliders; a drag of the first one's ruler reaches the GL filter, and Apply hands the read-back frame and
     * the values on: the frame is kept as an undo step and the panel closes (the host's GL draws nothing into it). */
    @Test
    fun adjustToolAppliesItsSliderValues() {
        val activity = openEditor()
        openTool(activity, R.string.editor_menu_adjust)
        val panel = activity.mosaicController!!
        assertTrue(waitFor { panel.getAdapter().items.size == 10 })
        // Ten ticks to the left: 0 + 10 steps of 4 on -100..100, i.e. 0.7 of the range.
        val tick = 8 * Resources.getSystem().displayMetrics.density
        drag(panel.binding.ruler, 0.5f, -10 * tick, lift = false)
        assertEquals(0.7f, panel.glFilter.params.auto, 0.001f)
        tap(panel.binding.action)
        assertTrue(waitFor { activity.cacheHolder.value.undoStack.size == 2 })
        assertTrue(waitFor { activity.mosaicController == null })
        assertTrue(activity.binding.label.isEnabled)
    }

    /** A touch on the photo (after the first-run hint) adds a text box, a second touch opens the input sheet; the
     * typed text is drawn into the photo, white on the red. */
    /** The filter panel opens and a chosen entry is kept and shown on the ruler; the preset previews and the save need GL. */
    @Test
    fun filterToolKeepsTheChosenEntry() {
        val activity = openEditor()
        openTool(activity, R.string.editor_menu_filter)
        val panel = activity.cropController!!
        val entry = FilterListProducer.filterList(activity)[0].copy(intensity = 0.35f)
        // A list cell's selection, as the list hands it on (the list's previews need GL).
        panel.filterAdapter.scope(entry, false)
        assertEquals(entry, panel.lastFilterData)
        assertEquals(35, panel.binding.maskView.value)
    }

}

/** A red JPEG of [width] x [height] in Pictures, served by the media store stand-in, and the quick editor opened on it
 * with its first undo state. */
internal fun openQuickEditor(folder: File, width: Int, height: Int): org.robolectric.android.controller.ActivityController<EditPhotoActivity> {
    MediaStoreTestSupport.writeImage(folder, "Pictures/red.jpg", width = width, height = height)
    MediaStoreTestSupport.installWithAccess(folder)
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val id = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, null)!!
        .use { it.moveToFirst(); it.getLong(0) }
    val uri: Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
    val entry = FileEntry(id, uri, "red.jpg", 1L, "Pictures", width, height, 100L, "image/jpeg", 0L, 0L, "", 0L, "",
        false, "Pictures/")
    val intent = Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity::class.java)
        .putExtra("key_file_entry", entry).putExtra("key_media_type", 1)
    val controller = Robolectric.buildActivity(EditPhotoActivity::class.java, intent).setup()
    assertTrue(waitFor { controller.get().cacheHolder.value.undoStack.size == 1 })
    return controller
}
