package com.brivinor.photoeditor.ui.edit

import android.content.ContentUris
import android.content.res.Resources
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.binding.BitmapLayerState
import app.editor2.updateConfig
import app.media3.FilterListProducer
import app.model2.FileEntry
import app.settings.SaveMode
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import sheets.SaveOptionsDialog
import java.io.File

/** The quick editor's tool strip and its tools: adjust (J-EDIT-3), text (J-EDIT-4), watermark (J-EDIT-5),
 * mosaic (J-EDIT-6), stickers (J-EDIT-7), blur (J-EDIT-8), filter (J-EDIT-9); the save-mode question (J-EDIT-11). */
@RunWith(AppHostRunner::class)
class EditPhotoToolsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var controller: ActivityController<EditPhotoActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /** A red photo in Pictures, opened in the quick editor. */
    private fun openEditor(): EditPhotoActivity = openQuickEditor(folder.root, 8, 8).also { controller = it }.get()

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Taps the strip's item of [tool]. */
    private fun openTool(activity: EditPhotoActivity, tool: Int) {
        val strip = activity.binding.recycler
        layout(strip)
        strip.findViewHolderForAdapterPosition(tool)!!.itemView.findViewById<View>(R.id.album_view).performClick()
    }

    private fun shown(activity: EditPhotoActivity): Bitmap = (activity.binding.photoView.drawable as BitmapDrawable).bitmap

    /** Taps [button] of the open panel; the panel's result is shown and kept as a second undo step. */
    private fun applyAndCheck(activity: EditPhotoActivity, button: View) {
        val before = shown(activity)
        button.performClick()
        assertTrue(waitFor { activity.cacheHolder.value.undoStack.size == 2 })
        assertTrue(shown(activity) !== before)
        assertTrue(activity.binding.label.isEnabled)
    }

    @Test
    fun stripListsTheEditorsTools() {
        val activity = openEditor()
        layout(activity.binding.recycler)
        val titles = (0 until 8).map {
            activity.binding.recycler.findViewHolderForAdapterPosition(it)!!.itemView
                .findViewById<TextView>(R.id.album_title).text.toString()
        }
        assertEquals(listOf(R.string.editor_menu_frame, R.string.editor_menu_adjust, R.string.layer_text,
            R.string.edit_menu_watermark, R.string.edit_menu_mosaic, R.string.layer_sticker, R.string.transition_blur,
            R.string.editor_menu_filter).map { activity.getString(it) }, titles)
    }

    /** The ten sliders; a drag of the first one's ruler reaches the GL filter, and Apply hands the read-back frame and
     * the values on: the frame is kept as an undo step and the panel closes (the host's GL draws nothing into it). */
    @Test
    fun adjustToolAppliesItsSliderValues() {
        val activity = openEditor()
        openTool(activity, 1)
        assertTrue(waitFor { activity.mosaicController != null })
        val panel = activity.mosaicController!!
        assertTrue(waitFor { panel.getAdapter().items.size == 10 })
        // Ten ticks to the left: 0 + 10 steps of 4 on -100..100, i.e. 0.7 of the range.
        val t = SystemClock.uptimeMillis()
        val tick = 8 * Resources.getSystem().displayMetrics.density
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 500f - 10 * tick)) {
            panel.binding.ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0))
        }
        assertEquals(0.7f, panel.glFilter.params.auto, 0.001f)
        panel.binding.action.performClick()
        assertTrue(waitFor { activity.cacheHolder.value.undoStack.size == 2 })
        assertTrue(waitFor { activity.mosaicController == null })
        assertTrue(activity.binding.label.isEnabled)
    }

    @Test
    fun textToolDrawsItsTextIntoThePhoto() {
        val activity = openEditor()
        openTool(activity, 2)
        assertTrue(waitFor { activity.filterController != null })
        applyAndCheck(activity, activity.filterController!!.binding.e)
    }

    @Test
    fun mosaicToolKeepsTheBrushedPhoto() {
        val activity = openEditor()
        openTool(activity, 4)
        assertTrue(waitFor { activity.textController != null })
        val view = activity.textController!!.binding.mosaicView
        layout(activity.binding.root)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 800f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 900f, 0))
        }
        assertTrue(view.actionStack.isNotEmpty())
        applyAndCheck(activity, activity.textController!!.binding.btnSave)
    }

    @Test
    fun askModeAsksThenSavesACopyAndRemembersIt() {
        val activity = openEditor()
        activity.viewModel.viewModelScope.launch { activity.viewModel.updateConfig(SaveMode.SAVE_ASK) }
        assertTrue(waitFor { activity.saveState?.saveType == SaveMode.SAVE_ASK })
        activity.setPreviewBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        assertTrue(waitFor { activity.binding.label.isEnabled })
        activity.binding.label.performClick()
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("SavePhotoTipsBottomSheet") != null })
        val sheet = (activity.supportFragmentManager.findFragmentByTag("SavePhotoTipsBottomSheet") as SaveOptionsDialog).binding!!
        sheet.checkBox.isChecked = true
        sheet.saveCopyButton.performClick()
        assertTrue(waitFor { activity.isFinishing })
        assertNotNull(File(folder.root, "DCIM").listFiles()?.singleOrNull())
        assertEquals(SaveMode.SAVE_COPY, runBlocking { activity.viewModel.userConfig.first() }.saveType)
    }

    @Test
    fun watermarkToolDrawsItsMarkIntoThePhoto() {
        val activity = openEditor()
        openTool(activity, 3)
        assertTrue(waitFor { activity.brushController != null })
        applyAndCheck(activity, (activity.brushController!!.binding as BitmapLayerState).confirmButton)
    }

    @Test
    fun stickerToolAddsATappedSticker() {
        val activity = openEditor()
        openTool(activity, 5)
        assertTrue(waitFor { activity.drawController != null })
        val panel = activity.drawController!!
        assertTrue(waitFor { panel.tabAdapter.items.isNotEmpty() })
        // A sticker cell's tap, as the page's list hands it on.
        panel.tabAdapter.listener(panel.tabAdapter.items[0].stickerItems[0], 0)
        applyAndCheck(activity, panel.binding.btnSave)
    }

    @Test
    fun blurToolKeepsTheBlurredPhoto() {
        val activity = openEditor()
        openTool(activity, 6)
        assertTrue(waitFor { activity.cropRotatePanel != null })
        layout(activity.binding.root)
        applyAndCheck(activity, activity.cropRotatePanel!!.binding.e)
    }

    /** The filter panel opens and a chosen entry is kept and shown on the ruler; the preset previews and the save need GL. */
    @Test
    fun filterToolKeepsTheChosenEntry() {
        val activity = openEditor()
        openTool(activity, 7)
        assertTrue(waitFor { activity.cropController != null })
        val panel = activity.cropController!!
        val entry = FilterListProducer.filterList(activity)[0].copy(intensity = 0.35f)
        // A list cell's selection, as the list hands it on.
        panel.filterAdapter.scope(entry, false)
        assertEquals(entry, panel.lastFilterData)
        assertEquals(35, panel.binding.maskView.value)
    }
}
