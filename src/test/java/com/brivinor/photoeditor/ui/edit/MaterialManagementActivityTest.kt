package com.brivinor.photoeditor.ui.edit

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import app.model2.WatermarkMaterial
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** Watermark materials: list them (J-EDIT-12), delete one and tell the caller (J-EDIT-13). */
@RunWith(AppHostRunner::class)
class MaterialManagementActivityTest {
    @get:Rule
    val folder = TemporaryFolder()


    /** One stored material (a PNG file), then the screen opened afresh so it loads it. */
    private fun openWithOneMaterial(): MaterialManagementActivity {
        MediaStoreTestSupport.install(folder.root)
        val image = File(folder.root, "mark.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val first = Robolectric.buildActivity(MaterialManagementActivity::class.java).setup()
        runBlocking { first.get().viewModel.repository.database.materialDao().insert(WatermarkMaterial(Uri.fromFile(image).toString(), 1L)) }
        first.pause().stop().destroy()
        val activity = Robolectric.buildActivity(MaterialManagementActivity::class.java).setup().get()
        assertTrue(waitFor { activity.adapter.itemCount == 1 })
        return activity
    }

    @Test
    fun listsTheStoredMaterials() {
        val activity = openWithOneMaterial()
        assertEquals(View.GONE, activity.binding.emptyView.visibility)
    }

    @Test
    fun deletingAMaterialRemovesItsRowAndReportsIt() {
        val activity = openWithOneMaterial()
        val list = activity.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.brivinor.photoeditor.R.id.selectButton).performClick()
        assertTrue(waitFor { activity.adapter.itemCount == 0 })
        assertEquals(View.VISIBLE, activity.binding.emptyView.visibility)
        assertTrue(runBlocking { activity.viewModel.repository.database.materialDao().getAll() }.isEmpty())
        activity.handleBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("key_material_deleted", false))
    }
}
