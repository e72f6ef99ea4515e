/*
 * Drives the quick editor's watermark tool to save one picked image, then opens the material
 * manager from the launch that the tool records, and checks that the manager lists the image and
 * that deleting it empties the list. The helper sets `editor` and `managerRequestCode`, and the
 * deletion test later uses them to hand the manager's result back to the editor. Every activity
 * built here is recorded in `controllers` and torn down after each test.
 */
package com.brivinor.photoeditor.ui.edit

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.panel.WatermarkSettingFragment
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.tap
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The saved watermark images, from the quick editor's watermark tool: listed in the manager, deleted
 * there, and the tool's list reloads. */
@RunWith(AppHostRunner::class)
class MaterialManagementActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Activities in the order they were built, so `close` can pause, stop and destroy each one in
     * reverse order, the manager before the editor that launched it.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @After
    fun close() = controllers.asReversed().forEach { it.pause().stop().destroy() }

    private lateinit var editor: EditPhotoActivity
    /**
     * The request code of the manager launch, kept so that the manager's result can be dispatched
     * to the editor's registry under the same code.
     */
    private var managerRequestCode = 0

    /** An image picked in the watermark tool (kept as a saved image), then the tool's manage entry: the manager opens. */
    private fun openManagerWithOneImage(): MaterialManagementActivity {
        val editorController = openQuickEditor(folder.root, 400, 300).also { controllers.add(it) }
        editor = editorController.get()
        openTool(editor, R.string.edit_menu_watermark)
        pickWatermarkImage(editorController, folder.root)
        tap(editor.getString(R.string.watermark_manage))
        // The tap only records the launch in the shadow, so the manager is built here from that
        // recorded intent and gets whatever extras the editor set.
        val request = shadowOf(editor).nextStartedActivityForResult
        managerRequestCode = request.requestCode
        val manager = Robolectric.buildActivity(MaterialManagementActivity::class.java, request.intent).also { controllers.add(it) }.setup().get()
        // The list loads asynchronously, so `waitFor` polls until the one saved image shows, and
        // the assert fails the setup if it never does.
        assertTrue(waitFor { manager.adapter.itemCount == 1 })
        return manager
    }

    @Test
    fun listsTheImagesSavedFromTheWatermarkTool() {
        val manager = openManagerWithOneImage()
        assertEquals(View.GONE, manager.binding.emptyView.visibility)
        assertEquals(manager.getString(R.string.material_management_title), manager.binding.toolbar.title.toString())
    }

    @Test
    fun deletingAnImageRemovesItAndTheWatermarkToolReloads() {
        val manager = openManagerWithOneImage()
        // The saved image is the only item, so it sits at position 0; `!!` fails the test if that
        // holder is not bound yet.
        val cell = (manager.binding.recyclerView as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        tap(cell.findViewById<View>(R.id.selectButton))
        assertTrue(waitFor { manager.adapter.itemCount == 0 })
        assertEquals(View.VISIBLE, manager.binding.emptyView.visibility)
        // Checks that the row is gone from the database as well as from the adapter.
        assertTrue(runBlocking { manager.viewModel.repository.database.materialDao().getAll() }.isEmpty())
        tap(manager.getString(R.string.action_back))
        assertEquals(Activity.RESULT_OK, shadowOf(manager).resultCode)
        assertTrue(shadowOf(manager).resultIntent.getBooleanExtra("key_material_deleted", false))
        // Robolectric does not deliver the result on its own, so it is passed to the editor's
        // registry under the saved request code, and that is what makes the tool reload.
        editor.activityResultRegistry.dispatchResult(managerRequestCode, shadowOf(manager).resultCode, shadowOf(manager).resultIntent)
        val materials = editor.supportFragmentManager.findFragmentByTag("f0") as WatermarkSettingFragment
        // The reload is asynchronous, so the material count is polled rather than read once.
        assertTrue(waitFor { materials.adapter.materials.size == 3 })
    }
}
