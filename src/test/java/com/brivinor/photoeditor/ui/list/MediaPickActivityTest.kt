/*
 * Builds MediaPickActivity straight from intents, both the app's own extras and other apps'
 * ACTION_PICK or ACTION_GET_CONTENT, over photos written into the temporary folder. open forces a
 * repository refresh and waits until the picker fragment's adapter has items; cell then reaches
 * into the sheet's grid for the image view that each tap goes to. Every test reads the outcome
 * from the shadow activity: its result code, its result intent's data and, for several photos, a
 * parcelable list or the ClipData.
 */
package com.brivinor.photoeditor.ui.list

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.BottomSheetMediaPickBinding
import app.model2.FileEntry
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The media picker sheet: pick one, pick several with a limit. */
@RunWith(AppHostRunner::class)
class MediaPickActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun photos(vararg names: String) {
        // Every file is written before installWithAccess is called once for the folder.
        for (name in names) MediaStoreTestSupport.writeImage(folder.root, "Pictures/$name")
        MediaStoreTestSupport.installWithAccess(folder.root)
    }

    private fun open(intent: Intent): MediaPickActivity {
        val activity = Robolectric.buildActivity(MediaPickActivity::class.java, intent).setup().get()
        // The repository queries the store on its first refresh, which the main screen asks for before this one opens.
        activity.viewModel.repository.refresh()
        // A size of 0 stands in while the fragment or its adapter is still null, so the wait keeps
        // polling instead of throwing.
        assertTrue(waitFor { (activity.pickerFragment?.mediaAdapter?.items?.size ?: 0) > 0 })
        return activity
    }

    /**
     * The cast throws if the fragment's binding is of another binding type.
     */
    private fun sheet(activity: MediaPickActivity) = activity.pickerFragment!!.binding as BottomSheetMediaPickBinding

    /** The photo of the grid's cell at [position]. */
    private fun cell(activity: MediaPickActivity, position: Int): View {
        val list: RecyclerView = sheet(activity).listMediaPick
        // The wait's result is not asserted; if the holder never appears, the !! on the next line
        // fails the test instead.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        // Taps go to the image_view inside the cell rather than the cell's root view.
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.image_view)
    }

    private fun picker(vararg extras: Pair<String, Any>): Intent = Intent(RuntimeEnvironment.getApplication(), MediaPickActivity::class.java).apply {
        // Every value that is not an Int is cast to Boolean, so an extra of any other type throws
        // ClassCastException here.
        for ((key, value) in extras) if (value is Int) putExtra(key, value) else putExtra(key, value as Boolean)
    }

    @Test
    fun externalPickReturnsTheTappedPhotoUri() {
        photos("a.jpg", "b.jpg")
        val activity = open(Intent(Intent.ACTION_PICK).setType("image/*")
            .setClass(RuntimeEnvironment.getApplication(), MediaPickActivity::class.java))
        // The entry is read before the tap so the returned uri can be compared with it.
        val first = activity.pickerFragment!!.mediaAdapter.items[0]
        tap(cell(activity, 0))
        // One tap is enough: the result is set to OK with the photo's uri as data and the activity
        // is finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(first.uri, shadowOf(activity).resultIntent.data)
        assertTrue(activity.isFinishing)
    }

    /** A confirm with nothing chosen asks for photos (the picker's media type); then the chosen entries come back in
     * the order they were tapped. */
    @Test
    fun multiPickAsksForPhotosThenReturnsTheChosenEntriesInOrder() {
        photos("a.jpg", "b.jpg", "c.jpg")
        // The limit of 2 matches the two cells tapped below, so no tap is refused.
        val activity = open(picker("key_multi_selection" to true, "key_media_type" to 1, "key_max_selected_media_size" to 2))
        val items = activity.pickerFragment!!.mediaAdapter.items
        tap(sheet(activity).confirmBtn)
        // Confirm with nothing chosen only shows a toast, compared here by its English text, and
        // leaves the activity open.
        assertEquals("Select photos", ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
        // Cells are tapped 2 then 0, so the expected [items[2], items[0]] shows the result follows
        // tap order, not grid order.
        tap(cell(activity, 2))
        tap(cell(activity, 0))
        // The hint must equal that string resource formatted with 2, the number of cells tapped.
        assertEquals(activity.getString(2131952219, 2), sheet(activity).txtSelectHint.text.toString())
        tap(sheet(activity).confirmBtn)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableArrayListExtra("key_selected_medias", FileEntry::class.java)!!
        assertEquals(listOf(items[2], items[0]), picked)
    }

    /** Another app's multiple pick gets each chosen uri once, as the ClipData's items. */
    @Test
    fun externalMultiPickReturnsEachChosenUriOnce() {
        photos("a.jpg", "b.jpg")
        val activity = open(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            .setClass(RuntimeEnvironment.getApplication(), MediaPickActivity::class.java))
        val items = activity.pickerFragment!!.mediaAdapter.items
        tap(cell(activity, 0))
        tap(cell(activity, 1))
        tap(sheet(activity).confirmBtn)
        val clip = shadowOf(activity).resultIntent.clipData!!
        // The clip's uris are read in index order and must be the two tapped items, in tap order,
        // each once.
        assertEquals(listOf(items[0].uri, items[1].uri), (0 until clip.itemCount).map { clip.getItemAt(it).uri })
    }
}
