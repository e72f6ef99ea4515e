package com.brivinor.photoeditor.ui.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.LayoutMenuBackgroundBinding
import app.editor.render.BackgroundLayerView
import app.editor.render.ImageLayerView
import app.editor.render.TextLayerView
import app.parcel.EditorBackgroundAttribute
import app.parcel.EditorImageAttribute
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ScreenTestSupport.find
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.view.editor.ImageEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The layer editor, started with a photo as its canvas and worked by taps on what it shows.
 * Native graphics, as NativeLibTest: libnativelib binds to the first sandbox that loads it.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class ImageEditorActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var activity: ImageEditorActivity
    private val editorView: ImageEditorView get() = activity.getBinding().imageEditorView

    private fun string(id: Int): String = activity.getString(id)

    /** Starts the editor on a 120x80 blue PNG and waits for the canvas to hold it. */
    private fun openPhoto(): ImageEditorActivity {
        MediaStoreTestSupport.install(folder.root)
        val file = MediaStoreTestSupport.writeImage(folder.root, "Pictures/p.png", color = Color.BLUE, width = 120, height = 80)
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity::class.java)
            .putExtra("key_photo_uri", Uri.fromFile(file))
        activity = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
        waitFor { editorView.childCount > 0 }
        ScreenTestSupport.frame()
        return activity
    }

    /** A finger's tap on [view] (down and up at its centre, or at [fx] of its width), through its window. */
    private fun touch(view: View, fx: Float = 0.5f) {
        ScreenTestSupport.frame()
        val rect = Rect()
        assertTrue("not on screen: $view", view.isShown && view.getGlobalVisibleRect(rect) && !rect.isEmpty)
        val at = IntArray(2)
        view.getLocationInWindow(at)
        val x = at[0] + view.width * fx
        val y = at[1] + view.height / 2f
        val root = view.rootView
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** The shown view labelled [label]; fails when nothing on screen reads it. */
    private fun shown(label: String): View = find(label) ?: throw AssertionError("nothing on screen reads \"$label\"")

    /** The shown lists under [root]. */
    private fun lists(root: View): List<RecyclerView> =
        generateSequence(listOf(root)) { level -> level.flatMap { (it as? ViewGroup)?.children?.toList() ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().filter { it.isShown }.toList()

    /** Types [text] into the text dialog and taps its Done. */
    private fun addText(text: String) {
        tap(string(R.string.editor_tool_text))
        val input = ScreenTestSupport.windows().last().findViewById<EditText>(R.id.input_text)
        input.setText(text)
        tap(string(R.string.editor_text_save))
        waitFor { editorView.children.any { it is TextLayerView && it.textAttribute?.text == text } }
    }

    private fun textLayer(): TextLayerView = editorView.children.first { it is TextLayerView } as TextLayerView

    /** The selected layer's menu, once it has slid: each of its cells lies whole within the screen's height. */
    private fun assertMenuOnScreen() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val cells = activity.getEditorController().getPanel().binding.menuList.children.toList()
        assertTrue(cells.isNotEmpty())
        for (cell in cells) {
            val at = IntArray(2).also { cell.getLocationOnScreen(it) }
            assertTrue("cell at y ${at[1]}..${at[1] + cell.height} of ${cell.rootView.height}", at[1] >= 0 && at[1] + cell.height <= cell.rootView.height)
        }
    }

    /** The photo becomes the canvas, in the photo's proportions, under the toolbar and above the menu. */
    @Test
    fun photoOpensAsCanvas() {
        openPhoto()
        val size = activity.canvasSize!!
        assertEquals(size.width * 80, size.height * 120)
        assertTrue(editorView.getChildAt(0) is BackgroundLayerView)
        for (label in listOf(R.string.editor_tool_layers, R.string.editor_tool_photo, R.string.editor_tool_background,
            R.string.editor_tool_text, R.string.editor_tool_resize, R.string.editor_tool_sticker,
            R.string.editor_undo, R.string.editor_redo, R.string.editor_clear_all, R.string.editor_layer_actions)) {
            assertNotNull(string(label), find(string(label)))
        }
        val toolbar = Rect().also { activity.getBinding().toolbar.getGlobalVisibleRect(it) }
        val menu = Rect().also { activity.getBinding().menuLayout.getGlobalVisibleRect(it) }
        val canvas = Rect().also { editorView.getGlobalVisibleRect(it) }
        assertTrue(toolbar.bottom <= canvas.top && canvas.bottom <= menu.top)
        screenshot("editor-main")
    }

    /** The photo item opens the picker; the picked photo becomes a photo layer whose menu offers crop. */
    @Test
    fun photoItemAddsPickedPhotoAsLayer() {
        openPhoto()
        val picked = MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/b.png", color = Color.RED, width = 40, height = 20)
        tap(string(R.string.editor_tool_photo))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaPickActivity::class.java.name, started.intent.component!!.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { editorView.childCount == 2 }
        val layer = editorView.getChildAt(1) as ImageLayerView
        assertEquals(0, (layer.imageAttribute as EditorImageAttribute).layerType)
        assertNotNull(shown(activity.getString(2131952012)))
        screenshot("editor-photo-layer")
    }

    /** The text item's dialog saves the typed text, aligned right, as a new text layer. */
    @Test
    fun textItemAddsTextLayer() {
        openPhoto()
        tap(string(R.string.editor_tool_text))
        val dialog = ScreenTestSupport.windows().last()
        dialog.findViewById<EditText>(R.id.input_text).setText("Hello")
        tap(string(R.string.editor_text_align_right))
        screenshot("editor-text-dialog")
        tap(string(R.string.editor_text_save))
        waitFor { editorView.children.any { it is TextLayerView } }
        val attribute = textLayer().textAttribute!!
        assertEquals("Hello", attribute.text)
        assertEquals(android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL, attribute.textGravity)
    }

    /**
     * The sticker item's sheet lists the stickers under described category tabs; each tapped one becomes a
     * new sticker layer, back closing its menu before the next.
     */
    @Test
    fun stickerItemAddsStickerLayers() {
        openPhoto()
        for (layers in 2..4) {
            tap(string(R.string.editor_tool_sticker))
            val sheet = activity.bottomSheetController!!
            waitFor { (lists(sheet.binding.root).lastOrNull()?.childCount ?: 0) > 0 }
            val tabs = sheet.binding.tabLayout
            assertTrue(tabs.tabCount > 0 && (0 until tabs.tabCount).all { !tabs.getTabAt(it)!!.contentDescription.isNullOrBlank() })
            screenshot("editor-sticker-sheet")
            val cell = lists(sheet.binding.root).last().getChildAt(0)
            waitFor { ScreenTestSupport.labelled(cell) }
            tap(cell)
            assertTrue(waitFor { editorView.childCount == layers })
            assertEquals(3, ((editorView.getChildAt(layers - 1) as ImageLayerView).imageAttribute as EditorImageAttribute).layerType)
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /** The layers item (back having closed the text's menu) lists the layers; a tapped row selects its layer, whose menu then shows. */
    @Test
    fun layersItemListsAndSelectsLayers() {
        openPhoto()
        addText("Top")
        activity.onBackPressedDispatcher.onBackPressed()
        tap(string(R.string.editor_tool_layers))
        val list = activity.textEditorController!!.binding.layerList
        waitFor { list.childCount == 2 }
        screenshot("editor-layers-sheet")
        tap(list.getChildAt(1))
        assertTrue(editorView.selectedLayer is BackgroundLayerView)
        assertNotNull(shown(string(R.string.background_menu_border)))
        assertMenuOnScreen()
    }

    /** The layer popup's lock opens the locked sheet; its unlock frees the layer again. */
    @Test
    fun lockedLayerOpensItsSheetAndUnlocks() {
        openPhoto()
        addText("Fixed")
        tap(string(R.string.editor_layer_actions))
        val lock = shown(string(R.string.action_lock))
        assertEquals("the popup's own item", ScreenTestSupport.windows().last(), lock.rootView)
        touch(lock)
        assertTrue(textLayer().textAttribute!!.isLocked)
        waitFor { activity.stickerController != null }
        screenshot("editor-locked-sheet")
        tap(string(R.string.action_unlock))
        assertFalse(textLayer().textAttribute!!.isLocked)
    }

    /** The popup's delete removes the layer; undo brings it back, redo removes it again, clear empties. */
    @Test
    fun popupDeleteThenUndoRedoClear() {
        openPhoto()
        addText("Gone")
        tap(string(R.string.editor_layer_actions))
        screenshot("editor-layer-popup")
        touch(shown(string(R.string.action_delete)))
        assertEquals(1, editorView.childCount)
        tap(string(R.string.editor_undo))
        waitFor { editorView.childCount == 2 }
        assertTrue(activity.getBinding().redoButton.isEnabled)
        tap(string(R.string.editor_redo))
        waitFor { editorView.childCount == 1 }
        tap(string(R.string.editor_clear_all))
        waitFor { editorView.childCount == 0 }
    }

    /** A text layer's outline and shadow sheets: their sliders change the text's outline width and shadow offset. */
    @Test
    fun textOutlineAndShadowSliders() {
        openPhoto()
        addText("Edge")
        tap(string(R.string.text_menu_outline))
        val outline = activity.getEditorController().strokePanel!!
        screenshot("editor-outline-sheet")
        touch(outline.binding.widthSlider, 0.9f)
        val width = textLayer().textAttribute!!.outline!!.outlineWidth
        assertTrue("outline width $width", width > 0.5f)
        outline.hide()
        ScreenTestSupport.frame()
        tap(string(R.string.text_menu_shadow))
        val shadow = activity.getEditorController().borderPanel!!
        screenshot("editor-shadow-sheet")
        touch(shadow.binding.offsetXSlider, 0.9f)
        assertTrue(textLayer().textAttribute!!.shadow!!.horizontalOffset > 10f)
    }

    /** A text layer's font sheet sets the tapped font; its colour sheet the tapped colour. */
    @Test
    fun textFontAndColourFromSecondMenu() {
        openPhoto()
        addText("Face")
        tap(string(R.string.text_menu_font))
        val fonts = activity.getEditorController().shadowPanel!!.binding.rvFonts
        waitFor { fonts.childCount > 1 }
        screenshot("editor-font-sheet")
        tap(fonts.getChildAt(1).findViewById<View>(R.id.font_preview))
        assertNotNull(textLayer().textAttribute!!.textFontName)
        activity.getEditorController().shadowPanel!!.hide()
        ScreenTestSupport.frame()
        val before = textLayer().textAttribute!!.textColor
        tap(string(R.string.text_menu_style))
        val colours = activity.getEditorController().sizePanel!!
        screenshot("editor-colour-sheet")
        touch(colours.binding.colorPickerView, 0.2f)
        assertNotEquals(before, textLayer().textAttribute!!.textColor)
    }

    /** A photo layer's filter panel closed gives its menu back; its crop panel, rotated and confirmed, turns the picture. */
    @Test
    fun photoLayerCrop() {
        openPhoto()
        val picked = MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/c.png", color = Color.RED, width = 40, height = 20)
        tap(string(R.string.editor_tool_photo))
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { editorView.childCount == 2 }
        tap(string(R.string.editor_menu_filter))
        tap(activity.getEditorController().stickerPanel!!.binding.ivBack)
        assertMenuOnScreen()
        tap(activity.getString(2131952012))
        val crop = activity.getEditorController().textPanel!!
        waitFor { crop.binding.cropImageView.width > 0 }
        screenshot("editor-crop-panel")
        tap(string(R.string.editor_rotate))
        // The turn animates; confirm shows once the crop differs from the picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        tap(crop.binding.confirmButton)
        val layer = editorView.getChildAt(1) as ImageLayerView
        waitFor { layer.imageBitmap?.let { it.height > it.width } == true }
        assertTrue(layer.imageBitmap!!.height > layer.imageBitmap!!.width)
    }

    /** The background item's sheet: a tapped palette colour becomes the canvas background. */
    @Test
    fun backgroundItemSetsColour() {
        openPhoto()
        tap(string(R.string.editor_tool_background))
        val sheet = activity.getEditorController().filterPanel!!
        val list = waitForList(sheet.binding.root)
        screenshot("editor-background-sheet")
        tap(list.getChildAt(list.childCount - 1))
        val background = editorView.getBackgroundAttribute() as EditorBackgroundAttribute
        assertNull(background.bgCachePath)
        assertEquals(1, background.bgColor!!.size)
    }

    /** A gradient from the background sheet's second page, a colour, undo (which closes the sheet and brings the
     * gradient's layer back), the sheet again and another colour: after back closes the sheet (the canvas gets more room
     * and its layers are laid out anew) the background is still that one colour. */
    @Test
    fun backgroundColourStaysAfterAnUndoneGradient() {
        openPhoto()
        fun sheet() = activity.getEditorController().filterPanel!!.binding as LayoutMenuBackgroundBinding
        // The colour list of the page on screen (not the pager's own list of pages).
        fun list(): RecyclerView {
            fun shown() = lists(sheet().root).filter { it.parent !is ViewPager2 && Rect().let { r -> it.getGlobalVisibleRect(r) && r.width() > it.width / 2 } }
            waitFor { shown().any { it.childCount > 3 } }
            return shown().single()
        }
        fun swipe(toPage: Int) {
            val pager = sheet().viewPager
            pager.beginFakeDrag()
            repeat(10) { pager.fakeDragBy((1 - 2 * toPage) * pager.width / 10f); ScreenTestSupport.frame() }
            pager.endFakeDrag()
            waitFor(3000) { !pager.isFakeDragging && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
            assertEquals(toPage, pager.currentItem)
        }
        fun colours() = (editorView.getBackgroundAttribute() as EditorBackgroundAttribute).bgColor!!.size
        tap(string(R.string.editor_tool_background))
        swipe(1)
        tap(list().getChildAt(0))
        assertTrue(colours() > 1)
        swipe(0)
        list().let { tap(it.getChildAt(it.childCount - 1)) }
        tap(string(R.string.editor_undo))
        assertTrue(waitFor { colours() > 1 })
        tap(string(R.string.editor_tool_background))
        list().let { tap(it.getChildAt(it.childCount - 2)) }
        assertEquals(1, colours())
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        screenshot("editor-background-colour-after-undo")
        val background = editorView.getChildAt(0) as BackgroundLayerView
        val drawn = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
        background.draw(Canvas(drawn))
        assertEquals(drawn.getPixel(2, drawn.height / 2), drawn.getPixel(drawn.width - 3, drawn.height / 2))
    }

    private fun waitForList(root: View): RecyclerView {
        waitFor { (lists(root).lastOrNull()?.childCount ?: 0) > 3 }
        return lists(root).last()
    }

    /** A selected background's flip item opens the flip sheet; its horizontal button flips the layer. */
    @Test
    fun backgroundFlipFromSecondMenu() {
        openPhoto()
        touch(editorView)
        tap(string(R.string.action_flip))
        val sheet = activity.getEditorController().colorPanel!!
        screenshot("editor-flip-sheet")
        tap(sheet.binding.flipHorizontalButton)
        assertTrue((editorView.getBackgroundAttribute() as EditorBackgroundAttribute).flipInfo.isFlipHorizontal)
    }

    /** A tapped preset sizes the canvas; the custom size typed in the size dialog sizes it and is listed next time. */
    @Test
    fun resizeToPresetAndCustomSize() {
        openPhoto()
        tap(string(R.string.editor_tool_resize))
        val sheet = activity.shapeEditorController!!
        val list = sheet.binding.sizeRecyclerView
        waitFor { list.childCount > 3 }
        screenshot("editor-resize-sheet")
        tap(list.getChildAt(2).findViewById<View>(R.id.size_frame))
        val preset = sheet.adapter.items[2] as app.model2.CanvasSize
        assertEquals(preset.width to preset.height, editorView.getCanvasSize()!!.let { it.width to it.height })
        tap(list.getChildAt(0).findViewById<View>(R.id.size_frame))
        val dialog = ScreenTestSupport.windows().last()
        dialog.findViewById<EditText>(R.id.width_input).setText("400")
        dialog.findViewById<EditText>(R.id.height_input).setText("300")
        screenshot("editor-size-dialog")
        tap(dialog.findViewById<View>(R.id.button_second))
        waitFor { editorView.getCanvasSize()?.width == 400 }
        assertEquals(300, editorView.getCanvasSize()!!.height)
        assertTrue(sheet.adapter.items.any { (it as app.model2.CanvasSize).let { s -> s.width == 400 && s.height == 300 } })
    }

    /** Export, past the ad gate: a typed name, the format kept as PNG, and Save writes the canvas to DCIM. */
    @Test
    fun exportSavesNamedPng() {
        openPhoto()
        tap(activity.getBinding().toolbar.menu.findItem(R.id.menu_export).title!!)
        waitFor { find(string(R.string.editor_save)) != null }
        screenshot("editor-export-sheet")
        tap(string(R.string.action_rename))
        waitFor { find("PNG") != null || find(".png") != null }
        screenshot("editor-rename-dialog")
        val renameWindow = ScreenTestSupport.windows().last()
        tap(renameWindow.findViewById<View>(R.id.file_detail_row))
        val nameWindow = ScreenTestSupport.windows().last()
        nameWindow.findViewById<EditText>(R.id.edit_input).setText("my-picture")
        screenshot("editor-name-input")
        tap(nameWindow.findViewById<View>(R.id.end_icon))
        ScreenTestSupport.windows().last().findViewById<View>(R.id.close_icon)?.let { tap(it) }
        tap(string(R.string.editor_save))
        // The save is done once its button shows the check (the file is written and published by then).
        val saveButton = shown(string(R.string.editor_save)) as com.brivinor.photoeditor.view.SaveLoadingButton
        assertTrue(waitFor { saveButton.saveState == com.brivinor.photoeditor.view.SaveLoadingButton.STATE_DONE })
        val saved = File(folder.root, "DCIM/my-picture.png")
        assertTrue(saved.length() > 0)
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertEquals(activity.canvasSize!!.width, bitmap.width)
        assertEquals(Color.BLUE, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }

    /** Back on a non-empty canvas asks first; confirming closes the editor. */
    @Test
    fun backAsksBeforeDiscarding() {
        openPhoto()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.supportFragmentManager.fragments.any { it is app.dialog.ConfirmDeleteDialogFragment } }
        assertFalse(activity.isFinishing)
        screenshot("editor-discard-dialog")
        tap(activity.getString(2131952145))
        assertTrue(activity.isFinishing)
    }
}
