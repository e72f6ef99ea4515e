package com.brivinor.photoeditor.ui.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorTextMenuAdapter
import app.binding.BottomSheetImageEditorInputTextBinding
import app.binding.NestedListBinding
import app.dialog.ConfirmDeleteDialogFragment
import app.editor.render.BackgroundLayerView
import app.editor.render.ImageLayerView
import app.editor.render.TextLayerView
import app.editor.save.ColorPickerFragment
import app.editor.save.ExportSheetFragment
import app.editor.save.TextEditDialog
import app.model2.CanvasSize
import app.model2.EditorSecondMenu
import app.parcel.EditorBackgroundAttribute
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import org.junit.Assert.assertArrayEquals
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
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** The layer editor (J-EDITOR-*), started with a photo as its canvas. */
@RunWith(AppHostRunner::class)
class ImageEditorActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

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

    /** Lays [list] out and taps its row at [position]. */
    private fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 600)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The row itself, or the first view in it that takes clicks.
        generateSequence(listOf(row)) { level -> level.flatMap { (it as? ViewGroup)?.children?.toList() ?: emptyList() }.ifEmpty { null } }
            .flatten().first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every RecyclerView under [root]. */
    private fun recyclerViews(root: View): List<RecyclerView> =
        generateSequence(listOf(root)) { level -> level.flatMap { (it as? ViewGroup)?.children?.toList() ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().toList()

    /** Main menu rows: 0 layers, 1 photo, 2 background, 3 text, 4 resize, 5 sticker. */
    private fun tapMenu(activity: ImageEditorActivity, position: Int) = tapRow(activity.getBinding().toolRecyclerView, position)

    /** J-EDITOR-1: the photo becomes the canvas, which takes the photo's proportions. */
    @Test
    fun photoOpensAsCanvas() {
        val activity = openPhoto()
        val size = activity.canvasSize!!
        assertEquals(size.width * 80, size.height * 120)
        assertTrue(activity.getBinding().imageEditorView.getChildAt(0) is BackgroundLayerView)
    }

    /** J-EDITOR-2: the photo item opens the picker; the picked photo becomes a new image layer. */
    @Test
    fun photoItemAddsPickedPhotoAsLayer() {
        val activity = openPhoto()
        val picked = MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/b.png")
        tapMenu(activity, 1)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaPickActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1, started.intent.getIntExtra("key_media_type", 0))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val editorView = activity.getBinding().imageEditorView
        waitFor { editorView.childCount == 2 }
        assertTrue(editorView.getChildAt(1) is ImageLayerView && editorView.getChildAt(1) !is BackgroundLayerView)
    }

    /** J-EDITOR-3: the text item's dialog saves a typed text as a new text layer. */
    @Test
    fun textItemAddsTextLayer() {
        val activity = openPhoto()
        tapMenu(activity, 3)
        waitFor { activity.supportFragmentManager.fragments.any { it is TextEditDialog } }
        val dialog = activity.supportFragmentManager.fragments.first { it is TextEditDialog } as TextEditDialog
        val binding = dialog.binding as BottomSheetImageEditorInputTextBinding
        binding.editText.setText("Hello")
        binding.saveButton.performClick()
        val editorView = activity.getBinding().imageEditorView
        waitFor { editorView.children.any { it is TextLayerView } }
        val layer = editorView.children.first { it is TextLayerView } as TextLayerView
        assertEquals("Hello", layer.textAttribute!!.text)
    }

    /** J-EDITOR-4: the sticker item opens the sticker sheet. */
    @Test
    fun stickerItemOpensStickerSheet() {
        val activity = openPhoto()
        tapMenu(activity, 5)
        waitFor { activity.bottomSheetController != null }
        assertNotNull(activity.bottomSheetController)
    }

    /** J-EDITOR-5: the layers item opens the layer list with one row per layer (the background). */
    @Test
    fun layersItemListsLayers() {
        val activity = openPhoto()
        tapMenu(activity, 0)
        waitFor { activity.textEditorController != null }
        val sheet = activity.textEditorController!!
        assertEquals(1, sheet.adapter.itemCount)
        val list = sheet.binding.layerList
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 600)
        assertNotNull(list.findViewHolderForAdapterPosition(0))
    }

    /** J-EDITOR-6 and J-EDITOR-10: the layer popup's delete empties the canvas; undo brings the layer back, then redo is on. */
    @Test
    fun deleteLayerThenUndo() {
        val activity = openPhoto()
        val editorView = activity.getBinding().imageEditorView
        editorView.selectBackgroundLayer()
        activity.getBinding().saveButton.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = popup.contentView as? ListView ?: (popup.contentView as ViewGroup).children.first { it is ListView } as ListView
        list.performItemClick(null, 4, 4)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, editorView.childCount)
        assertTrue(activity.getBinding().undoButton.isEnabled)
        activity.getBinding().undoButton.performClick()
        waitFor { editorView.childCount > 0 }
        assertEquals(1, editorView.childCount)
        assertTrue(activity.getBinding().redoButton.isEnabled)
    }

    /** J-EDITOR-9: the resize item lists canvas sizes; a tapped size becomes the canvas size. */
    @Test
    fun resizeItemChangesCanvasSize() {
        val activity = openPhoto()
        tapMenu(activity, 4)
        waitFor { activity.shapeEditorController != null }
        val sheet = activity.shapeEditorController!!
        val size = sheet.adapter.items[2] as CanvasSize
        tapRow(sheet.binding.sizeRecyclerView, 2)
        val now = activity.getBinding().imageEditorView.getCanvasSize()!!
        assertEquals(size.width to size.height, now.width to now.height)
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

    /** J-EDITOR-8: the background item opens the background sheet; a gradient picked on its second page becomes the canvas background. */
    @Test
    fun backgroundItemOpensBackgroundSheet() {
        val activity = openPhoto()
        tapMenu(activity, 2)
        waitFor { activity.getEditorController().filterPanel != null }
        val pager = activity.getEditorController().filterPanel!!.binding.viewPager
        pager.setCurrentItem(1, false)
        waitFor { activity.supportFragmentManager.fragments.any { it is ColorPickerFragment && it.colorType == 1 } }
        val page = activity.supportFragmentManager.fragments.first { it is ColorPickerFragment && it.colorType == 1 } as ColorPickerFragment
        val list = (page.binding as NestedListBinding).list
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        tapRow(list, 0)
        val background = activity.getBinding().imageEditorView.getBackgroundAttribute() as EditorBackgroundAttribute
        assertArrayEquals(intArrayOf(0xFFFF512F.toInt(), 0xFFF09819.toInt()), background.bgColor)
    }

    /** J-EDITOR-7: a selected background's flip item opens the flip sheet; its horizontal button flips the layer. */
    @Test
    fun backgroundFlipFromSecondMenu() {
        val activity = openPhoto()
        val editorView = activity.getBinding().imageEditorView
        editorView.selectBackgroundLayer()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = recyclerViews(activity.getBinding().main).first { it.adapter is ColorTextMenuAdapter }
        val items = (menu.adapter as ColorTextMenuAdapter).items
        tapRow(menu, items.indexOfFirst { (it as EditorSecondMenu).menuType == 202 })
        val sheet = activity.getEditorController().colorPanel!!
        sheet.binding.flipHorizontalButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((editorView.getBackgroundAttribute() as EditorBackgroundAttribute).flipInfo.isFlipHorizontal)
    }
}
