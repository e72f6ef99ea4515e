package com.brivinor.photoeditor.ui.edit

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.crop.TextOverlay
import app.dialog.ColorPickerFragment
import app.editor.adapter.BlurOptionViewHolder
import app.editor.adapter.menuView
import app.editor.panel.TextFillFragment
import app.editor.panel.WatermarkSettingFragment
import app.editor2.updateConfig
import app.media3.FilterListProducer
import app.settings.SaveMode
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ScreenTestSupport.find
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.view.EditMenuView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sheets.SaveOptionsDialog
import sheets.TextInputDialog
import java.io.File
import java.time.Duration

/** The quick editor's tool strip and its tools, reached by taps on a red photo: text,
 * watermark, mosaic, stickers, blur; the save-mode question.
 * The drawn tools are checked on the pixels of the photo shown after the panel's confirm. The GL tools (adjust, filter)
 * are in EditPhotoActivityTest: their GL thread can't run in the native graphics mode. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class EditPhotoToolsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var controller: ActivityController<EditPhotoActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /** A red photo in Pictures, opened in the quick editor. */
    private fun openEditor(): EditPhotoActivity =
        openQuickEditor(folder.root, 400, 300).also { controller = it }.get()

    private fun shown(activity: EditPhotoActivity): Bitmap = (activity.binding.photoView.drawable as BitmapDrawable).bitmap

    /** Taps the panel's confirm [button]: the panel's result is shown and kept as a second undo step. */
    private fun applyAndCheck(activity: EditPhotoActivity, button: View): Bitmap {
        val before = shown(activity)
        tap(button)
        assertTrue(waitFor { activity.cacheHolder.value.undoStack.size == 2 && shown(activity) !== before })
        assertTrue(activity.binding.label.isEnabled)
        return shown(activity)
    }

    @Test
    fun stripListsTheEditorsTools() {
        val activity = openEditor()
        val titles = (0 until 8).map {
            activity.binding.recycler.findViewHolderForAdapterPosition(it.also { p -> activity.binding.recycler.scrollToPosition(p); frame() })!!
                .itemView.findViewById<TextView>(R.id.album_title).text.toString()
        }
        assertEquals(listOf(R.string.editor_menu_frame, R.string.editor_menu_adjust, R.string.layer_text,
            R.string.edit_menu_watermark, R.string.edit_menu_mosaic, R.string.layer_sticker, R.string.transition_blur,
            R.string.editor_menu_filter).map { activity.getString(it) }, titles)
    }

    @Test
    fun textToolDrawsTheTypedTextIntoThePhoto() {
        val activity = openEditor()
        openTool(activity, R.string.layer_text)
        val panel = activity.filterController!!
        tap(activity.getString(R.string.editor_default_text))
        settle()
        val canvas = panel.binding.layerContainer
        touch(canvas)
        assertEquals(1, canvas.layers.size)
        touch(canvas)
        val sheet = activity.supportFragmentManager.findFragmentByTag("TextInputBottomSheet") as TextInputDialog
        sheet.binding!!.input.setText("HELLO WORLD")
        tap(sheet.binding!!.saveButton)
        assertEquals("HELLO WORLD", (canvas.layers.single() as TextOverlay).textState.text)
        val photo = applyAndCheck(activity, panel.binding.e)
        assertTrue(count(photo) { Color.green(it) > 200 && Color.blue(it) > 200 } > 30)
    }

    /** The material list's text entry opens the input sheet; the typed mark is drawn into the photo. */
    @Test
    fun watermarkToolDrawsATypedMark() {
        val activity = openEditor()
        openTool(activity, R.string.edit_menu_watermark)
        tap(activity.getString(R.string.layer_text))
        val sheet = activity.supportFragmentManager.findFragmentByTag("TextInputBottomSheet") as TextInputDialog
        sheet.binding!!.input.setText("MARK")
        tap(sheet.binding!!.saveButton)
        val photo = applyAndCheck(activity, activity.brushController!!.binding.confirmButton)
        assertTrue(count(photo) { Color.green(it) > 120 } > 30)
    }

    /** Keys typed with the cursor in the middle of the input sheet's text land there, one after the other. */
    @Test
    fun textInputTypesWhereTheCursorIs() {
        val activity = openEditor()
        openTool(activity, R.string.edit_menu_watermark)
        tap(activity.getString(R.string.layer_text))
        val input = (activity.supportFragmentManager.findFragmentByTag("TextInputBottomSheet") as TextInputDialog).binding!!.input
        input.setText("AB")
        input.setSelection(1)
        val keyboard = input.onCreateInputConnection(EditorInfo())!!
        keyboard.commitText("x", 1)
        keyboard.commitText("y", 1)
        assertEquals("AxyB", input.text.toString())
    }

    /** The image entry asks the picker for a photo; the picked (blue) photo is kept as a saved image, and a tap on it
     * puts it on the photo as the mark. */
    @Test
    fun watermarkToolKeepsAPickedImageAndDrawsIt() {
        val activity = openEditor()
        openTool(activity, R.string.edit_menu_watermark)
        pickWatermarkImage(controller!!, folder.root)
        tap(activity.getString(R.string.watermark_material))
        val photo = applyAndCheck(activity, activity.brushController!!.binding.confirmButton)
        assertTrue(count(photo) { Color.blue(it) > 200 && Color.red(it) < 80 } > 30)
    }

    @Test
    fun mosaicToolKeepsTheBrushedPhoto() {
        val activity = openEditor()
        openTool(activity, R.string.edit_menu_mosaic)
        val view = activity.textController!!.binding.mosaicView
        drag(view, 0.2f, view.width * 0.6f)
        assertTrue(view.actionStack.isNotEmpty())
        // The pattern layer is made off the main thread from the first pattern entry; until then the confirm keeps the panel.
        assertTrue(waitFor { view.getMosaicBitmap() != null })
        applyAndCheck(activity, activity.textController!!.binding.btnSave)
    }

    /** The size slider touched at its big end widens the strokes drawn after it. */
    @Test
    fun mosaicSizeSliderWidensTheNextStroke() {
        val activity = openEditor()
        openTool(activity, R.string.edit_menu_mosaic)
        val binding = activity.textController!!.binding
        drag(binding.mosaicView, 0.2f, binding.mosaicView.width * 0.6f)
        drag(binding.mosaicSizeView, 0.95f, 0f)
        drag(binding.mosaicView, 0.2f, binding.mosaicView.width * 0.6f)
        val (before, after) = binding.mosaicView.actionStack.map { it.paint.strokeWidth }
        assertTrue("stroke $before, then $after", after > before * 1.3f)
    }

    /** A closed mosaic or watermark panel takes its fragment-attach listener off the activity (none pile up). */
    @Test
    fun closedPanelsLeaveNoAttachListener() {
        val activity = openEditor()
        val listeners = FragmentManager::class.java.getDeclaredField("mOnAttachListeners").apply { isAccessible = true }
            .get(activity.supportFragmentManager) as List<*>
        val before = listeners.size
        openTool(activity, R.string.edit_menu_mosaic)
        tap(activity.textController!!.binding.btnCancel)
        assertTrue(waitFor { activity.textController == null && listeners.size == before })
        openTool(activity, R.string.edit_menu_watermark)
        tap(activity.brushController!!.binding.cancelButton)
        assertTrue(waitFor { activity.brushController == null && listeners.size == before })
    }

    /** The sticker pages list the stickers of the sticker database; a tapped one is placed on the photo and drawn in. */
    @Test
    fun stickerToolAddsATappedSticker() {
        val activity = openEditor()
        openTool(activity, R.string.layer_sticker)
        val panel = activity.drawController!!
        val page = (panel.binding.viewPager.getChildAt(0) as RecyclerView)
        assertTrue(waitFor { (page.findViewHolderForAdapterPosition(0)?.itemView as RecyclerView?)?.findViewHolderForAdapterPosition(0) != null })
        val cell = (page.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(waitFor { frame(); ScreenTestSupport.labelled(cell) })
        tap(cell)
        assertTrue(waitFor { panel.binding.editorView.layers.size == 1 })
        val photo = applyAndCheck(activity, panel.binding.btnSave)
        assertTrue(count(photo) { Color.green(it) > 30 } > 30)
    }

    /** The fill tab's first palette entry (the hue circle) opens the colour picker. */
    @Test
    fun textFillPickerEntryOpensThePicker() {
        val activity = openEditor()
        openTool(activity, R.string.layer_text)
        // The first-run guide takes the first touch; an earlier test may have seen it already.
        if (waitFor(2000) { find(activity.getString(R.string.editor_default_text)) != null }) tap(activity.getString(R.string.editor_default_text))
        tap(activity.getString(R.string.text_menu_style))
        settle()
        val fill = activity.supportFragmentManager.fragments.filterIsInstance<TextFillFragment>().single()
        val list = fill.binding!!.colorList
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(0) != null })
        touch(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(waitFor { fill.childFragmentManager.fragments.any { it is ColorPickerFragment } })
    }

    /** A tapped blur shape shows as the selected one. */
    @Test
    fun blurToolMarksTheTappedShape() {
        val activity = openEditor()
        openBlur(activity)
        val list = activity.cropRotatePanel!!.binding.f
        fun shape(): EditMenuView = (list.findViewHolderForAdapterPosition(2) as BlurOptionViewHolder).binding.menuView as EditMenuView
        touch(shape())
        assertTrue(waitFor { shape().showOverlay })
    }

    @Test
    fun blurToolKeepsTheBlurredPhoto() {
        val activity = openEditor()
        openBlur(activity)
        applyAndCheck(activity, activity.cropRotatePanel!!.binding.e)
    }

    @Test
    fun askModeAsksThenSavesACopyAndRemembersIt() {
        val activity = openEditor()
        activity.viewModel.viewModelScope.launch { activity.viewModel.updateConfig(SaveMode.SAVE_ASK) }
        assertTrue(waitFor { activity.saveState?.saveType == SaveMode.SAVE_ASK })
        openBlur(activity)
        applyAndCheck(activity, activity.cropRotatePanel!!.binding.e)
        tap(activity.binding.label)
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("SavePhotoTipsBottomSheet") != null })
        val sheet = (activity.supportFragmentManager.findFragmentByTag("SavePhotoTipsBottomSheet") as SaveOptionsDialog).binding!!
        // A tap on the box (ScreenTestSupport.tap wants a click listener, which a plain check box has none of).
        assertTrue(ScreenTestSupport.labelled(sheet.checkBox) && sheet.checkBox.isShown)
        sheet.checkBox.performClick()
        assertTrue(sheet.checkBox.isChecked)
        tap(sheet.saveCopyButton)
        assertTrue(waitFor { activity.isFinishing })
        assertNotNull(File(folder.root, "DCIM").listFiles()?.singleOrNull())
        // The remembered choice is stored by a coroutine of its own (handleSave), which may land after the finish.
        assertTrue(waitFor { runBlocking { activity.viewModel.userConfig.first() }.saveType == SaveMode.SAVE_COPY })
    }

    /** Opens the blur tool and waits for its blurred preview (made off the main thread): a confirm before it applies the
     * photo unblurred. */
    private fun openBlur(activity: EditPhotoActivity) {
        openTool(activity, R.string.transition_blur)
        assertTrue(waitFor { activity.cropRotatePanel!!.binding.b.blurBitmap != null })
    }

    private fun count(bitmap: Bitmap, test: (Int) -> Boolean): Int =
        (0 until bitmap.width).sumOf { x -> (0 until bitmap.height).count { y -> test(bitmap.getPixel(x, y)) } }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
}

/** Taps the tool strip's entry [title] (the strip scrolled to it, as a swipe does) and waits for its panel to be added. */
internal fun openTool(activity: EditPhotoActivity, title: Int) {
    val strip = activity.binding.recycler
    val position = (0 until strip.adapter!!.itemCount).first {
        strip.scrollToPosition(it)
        frame()
        strip.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.album_title).text == activity.getString(title)
    }
    strip.scrollToPosition(position)
    val panels = activity.binding.root.childCount
    tap(activity.getString(title))
    // The panel opens once the photo is handed over (a flow off the main thread), then fades in.
    assertTrue(waitFor { activity.binding.root.childCount > panels })
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
}

/** In the open watermark panel: the image entry asks the picker for a photo, which answers with a blue PNG; the
 * image is kept as a saved watermark image (its cell follows the three fixed entries). As on a device, the editor is
 * stopped while the picker covers it and comes back for the answer (the stop ends the picker's shared-element exit,
 * which holds the window's layout and hides the tapped cell until then). */
internal fun pickWatermarkImage(controller: ActivityController<EditPhotoActivity>, folder: File) {
    val activity = controller.get()
    tap(activity.getString(R.string.watermark_image))
    val request = shadowOf(activity).nextStartedActivityForResult
    assertEquals(MediaPickActivity::class.java.name, request.intent.component!!.className)
    val image = MediaStoreTestSupport.writeImage(folder, "Pictures/mark.png", color = Color.BLUE, width = 40, height = 40)
    controller.pause().stop()
    activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    controller.restart().resume()
    val materials = activity.supportFragmentManager.findFragmentByTag("f0") as WatermarkSettingFragment
    assertTrue(waitFor { materials.adapter.materials.size == 4 })
    frame()
}

/** A touch (down, then up) on the middle of [view], through its window. */
internal fun touch(view: View) = drag(view, 0.5f, 0f)

/** A finger put on [view] at [fx] of its width (half its height) and moved [dx] to the right (then lifted unless [lift]
 * is false), through its window. */
internal fun drag(view: View, fx: Float, dx: Float, lift: Boolean = true) {
    val at = IntArray(2)
    view.getLocationInWindow(at)
    val x = at[0] + view.width * fx
    val y = at[1] + view.height / 2f
    val t = SystemClock.uptimeMillis()
    for ((action, px) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + dx, MotionEvent.ACTION_UP to x + dx)) {
        if ((dx != 0f || action != MotionEvent.ACTION_MOVE) && (lift || action != MotionEvent.ACTION_UP)) view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, px, y, 0))
    }
    frame()
}
