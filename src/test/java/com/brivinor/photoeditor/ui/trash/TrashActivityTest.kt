package com.brivinor.photoeditor.ui.trash

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** J-MAIN-24 / J-MAIN-25: the trash lists trashed media with the days left, and restores the checked ones. */
@RunWith(AppHostRunner::class)
class TrashActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun trashedJpeg(path: String) {
        val file = File(folder.root, path).apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun trashAll() {
        RuntimeEnvironment.getApplication().contentResolver.update(MediaStore.Files.getContentUri("external"),
            ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }, null, null)
    }

    private fun trashedCount(): Int {
        val args = android.os.Bundle().apply { putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY) }
        return RuntimeEnvironment.getApplication().contentResolver
            .query(MediaStore.Files.getContentUri("external"), arrayOf("_id"), args, null)!!.use { it.count }
    }

    @Test
    fun trashListsTrashedMediaWithDaysLeft() {
        trashedJpeg("DCIM/Camera/a.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        trashAll()
        val activity = Robolectric.buildActivity(TrashActivity::class.java).setup().get()
        waitFor { activity.adapter.items.size == 1 }
        assertEquals("a.jpg", activity.adapter.items[0].name)
        val cell = activity.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        val texts = ArrayList<CharSequence>()
        fun collect(v: android.view.View) {
            if (v is TextView && v.visibility == android.view.View.VISIBLE) texts.add(v.text)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(cell)
        assertEquals(true, texts.any { it.toString() == activity.getString(R.string.media_recycle_recovery_left_time_days, 30) })
    }

    @Test
    fun restoreButtonRestoresTheCheckedMedia() {
        trashedJpeg("DCIM/Camera/a.jpg")
        trashedJpeg("DCIM/Camera/b.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        trashAll()
        val activity = Robolectric.buildActivity(TrashActivity::class.java).setup().get()
        waitFor { activity.adapter.items.size == 2 }
        activity.toggleEditMode()
        activity.binding.editToolbar.menu.performIdentifierAction(R.id.menu_select_all, 0)
        activity.binding.restoreButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastIntentSenderRequest
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, Intent())
        waitFor { activity.adapter.items.isEmpty() }
        assertEquals(0, activity.adapter.items.size)
        assertEquals(0, trashedCount())
    }

    @Test
    fun emptyTrashDeletesEverythingForGood() {
        trashedJpeg("DCIM/Camera/a.jpg")
        trashedJpeg("Pictures/Trip/b.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        trashAll()
        val activity = Robolectric.buildActivity(TrashActivity::class.java).setup().get()
        waitFor { activity.adapter.items.size == 2 }
        activity.binding.clearAllButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<app.dialog.ConfirmDeleteDialogFragment>().single()
        dialog.binding!!.btnDelete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastIntentSenderRequest
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, Intent())
        waitFor { activity.adapter.items.isEmpty() }
        assertEquals(0, activity.adapter.items.size)
        assertEquals(false, File(folder.root, "DCIM/Camera/a.jpg").exists() || File(folder.root, "Pictures/Trip/b.jpg").exists())
    }
}
