package com.brivinor.photoeditor.ui.list

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.BottomSheetMediaPickBinding
import app.model2.FileEntry
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import org.junit.Assert.assertEquals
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

/** The media picker sheet: pick one (J-EDIT-14), pick several with a limit (J-EDIT-15). */
@RunWith(AppHostRunner::class)
class MediaPickActivityTest {
    @get:Rule
    val folder = TemporaryFolder()


    private fun photos(vararg names: String) {
        val dir = File(folder.root, "Pictures").apply { mkdirs() }
        for (name in names) File(dir, name).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        MediaStoreTestSupport.installWithAccess(folder.root)
    }

    private fun open(intent: Intent): MediaPickActivity {
        val activity = Robolectric.buildActivity(MediaPickActivity::class.java, intent).setup().get()
        // The repository queries the store on its first refresh, which the main screen asks for before this one opens.
        activity.viewModel.repository.refresh()
        assertTrue(waitFor { (activity.pickerFragment?.mediaAdapter?.items?.size ?: 0) > 0 })
        return activity
    }

    private fun cell(activity: MediaPickActivity, position: Int): View {
        val list: RecyclerView = (activity.pickerFragment!!.binding as BottomSheetMediaPickBinding).listMediaPick
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(2131362288)
    }

    @Test
    fun externalPickReturnsTheTappedPhotoUri() {
        photos("a.jpg", "b.jpg")
        val activity = open(Intent(Intent.ACTION_PICK).setType("image/*")
            .setClass(RuntimeEnvironment.getApplication(), MediaPickActivity::class.java))
        val first = activity.pickerFragment!!.mediaAdapter.items[0]
        cell(activity, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(first.uri, shadowOf(activity).resultIntent.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun multiPickReturnsTheChosenEntriesInOrder() {
        photos("a.jpg", "b.jpg", "c.jpg")
        val activity = open(Intent(RuntimeEnvironment.getApplication(), MediaPickActivity::class.java)
            .putExtra("key_multi_selection", true).putExtra("key_media_type", 1)
            .putExtra("key_max_selected_media_size", 2))
        val sheet = activity.pickerFragment!!
        val binding = sheet.binding as BottomSheetMediaPickBinding
        assertEquals(View.VISIBLE, binding.multiSelectContainer.visibility)
        cell(activity, 2).performClick()
        cell(activity, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.confirmBtn.isEnabled)
        binding.confirmBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableArrayListExtra("key_selected_medias", FileEntry::class.java)!!
        assertEquals(listOf(sheet.mediaAdapter.items[2], sheet.mediaAdapter.items[0]), picked)
    }
}
