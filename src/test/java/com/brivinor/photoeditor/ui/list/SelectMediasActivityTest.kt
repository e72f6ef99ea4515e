package com.brivinor.photoeditor.ui.list

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import app.model2.FileMediaItem
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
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

/** Fill a new album (J-EDIT-17): choose a photo and copy it into the album's folder. */
@RunWith(AppHostRunner::class)
class SelectMediasActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun copyPutsTheChosenPhotoIntoTheAlbumFolder() {
        val dir = File(folder.root, "Pictures").apply { mkdirs() }
        for (name in listOf("a.jpg", "b.jpg")) File(dir, name).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        MediaStoreTestSupport.installWithAccess(folder.root)
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectMediasActivity::class.java)
            .putExtra("key_album_name", "Trip").putExtra("key_media_type", 0)
        val activity = Robolectric.buildActivity(SelectMediasActivity::class.java, intent).setup().get()
        // The repository queries the store on its first refresh, which the main screen asks for before this one opens.
        activity.sharedViewModel.repository.refresh()
        val adapter = activity.fileAdapter
        assertTrue(waitFor { adapter.items.count { it is FileMediaItem } == 2 })
        val index = adapter.items.indexOfFirst { it is FileMediaItem && it.fileEntry.name == "a.jpg" }
        val list = activity.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(index + 1)!!.itemView.performClick()
        assertEquals(listOf("a.jpg"), adapter.selectedItems.map { it.name })
        assertTrue(activity.binding.toolbar.menu.performIdentifierAction(R.id.menu_refresh, 0))
        assertTrue(waitFor { activity.isFinishing })
        val albumDir = File(folder.root, activity.getString(R.string.feature_folder_suggest, "Trip"))
        assertEquals(listOf("a.jpg"), albumDir.list()!!.toList())
        assertTrue(File(dir, "a.jpg").exists())
    }
}
