package com.brivinor.photoeditor.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.FileEntry
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The album-dropdown picker (J-EDIT-16): open the album list, choose an album, tap a photo. */
@RunWith(AppHostRunner::class)
class MediaSelectionActivityTest {
    @get:Rule
    val folder = TemporaryFolder()


    private fun holder(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun choosingAnAlbumThenAPhotoReturnsItsUri() {
        MediaStoreTestSupport.writeImage(folder.root, "Pictures/a.jpg")
        MediaStoreTestSupport.writeImage(folder.root, "Trip/b.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .setClass(RuntimeEnvironment.getApplication(), MediaSelectionActivity::class.java)
        val activity = Robolectric.buildActivity(MediaSelectionActivity::class.java, intent).setup().get()
        // The media grid fills after a 100 ms delay (ChunkedListLoader): the paused looper's clock is moved on.
        assertTrue(waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); activity.albumAdapter.buckets.size > 1 && activity.mediaAdapter.items.isNotEmpty() })
        activity.binding.bucketSelector.performClick()
        assertTrue(activity.binding.expandable.isExpanded)
        val chosen = activity.albumAdapter.buckets.last()
        holder(activity.binding.albumList, activity.albumAdapter.buckets.size - 1).performClick()
        assertTrue(waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); activity.mediaAdapter.items == chosen.mediaList })
        assertEquals(chosen.bucket, activity.binding.bucketSelector.text.toString())
        val picked: FileEntry = activity.mediaAdapter.items[0]
        holder(activity.binding.mediaRecycler, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(picked.uri, shadowOf(activity).resultIntent.data)
    }
}
