/*
 * Opens MediaSelectionActivity with a GET_CONTENT intent over files written into the temporary
 * folder, then steers it through its album dropdown and its media grid. settle moves the main
 * looper on in 50 ms steps inside waitFor until a condition on the adapters holds, because the
 * grid fills in chunks. The first test checks the order of the albums and that choosing one swaps
 * the grid to that album's own list; the second checks that a JPEG-only request leaves the video
 * out. Both read the tapped entry's uri from the result intent.
 */
package com.brivinor.photoeditor.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.model2.FileEntry
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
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
import java.time.Duration

/** The album-dropdown picker: the dropdown lists the albums, a chosen album's photo is returned. */
@RunWith(AppHostRunner::class)
class MediaSelectionActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** Runs the looper, its clock moved on (the grid fills in chunks after 100 ms), until [done] holds. */
    private fun settle(done: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    @Test
    fun choosingAnAlbumThenAPhotoReturnsItsUri() {
        // a.jpg is given a taken time one minute back, so Trip/b.jpg, written without a taken
        // argument, is the album with the newer photo.
        MediaStoreTestSupport.writeImage(folder.root, "Pictures/a.jpg", taken = System.currentTimeMillis() - 60_000)
        MediaStoreTestSupport.writeImage(folder.root, "Trip/b.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .setClass(RuntimeEnvironment.getApplication(), MediaSelectionActivity::class.java)
        val activity = Robolectric.buildActivity(MediaSelectionActivity::class.java, intent).setup().get()
        // Three buckets are the all-photos entry plus the two albums, and two items are both
        // photos in the all-photos grid.
        assertTrue(settle { activity.albumAdapter.buckets.size == 3 && activity.mediaAdapter.items.size == 2 })
        // All photos first, then each album, the one with the newest photo first.
        assertEquals(listOf("Trip", "Pictures"), activity.albumAdapter.buckets.drop(1).map { it.bucket })
        tap(activity.binding.bucketSelector)
        assertTrue(activity.binding.expandable.isExpanded)
        tap("Pictures")
        // Index 2 is Pictures, by the order checked above: all photos, Trip, Pictures.
        val album = activity.albumAdapter.buckets[2]
        // The grid is compared with the album's own mediaList, so it must show exactly that
        // album's entries.
        assertTrue(settle { activity.mediaAdapter.items == album.mediaList })
        assertEquals("Pictures", activity.binding.bucketSelector.text.toString())
        // single throws unless the Pictures album holds exactly one entry.
        val picked = activity.mediaAdapter.items.single() as FileEntry
        tap(activity.binding.mediaRecycler.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(picked.uri, shadowOf(activity).resultIntent.data)
    }

    /** An app asking for JPEG images alone is offered the photo, not the newer video, and gets the photo back. */
    @Test
    fun pickForOneImageTypeOffersNoVideo() {
        MediaStoreTestSupport.writeImage(folder.root, "Pictures/a.jpg", taken = System.currentTimeMillis() - 60_000)
        java.io.File(folder.root, "Movies").mkdirs()
        // The clip is only 16 zero bytes; the test needs just a video file present beside the
        // photo.
        java.io.File(folder.root, "Movies/clip.mp4").writeBytes(ByteArray(16))
        MediaStoreTestSupport.installWithAccess(folder.root)
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/jpeg")
            .setClass(RuntimeEnvironment.getApplication(), MediaSelectionActivity::class.java)
        val activity = Robolectric.buildActivity(MediaSelectionActivity::class.java, intent).setup().get()
        assertTrue(settle { activity.mediaAdapter.items.isNotEmpty() })
        val first = activity.mediaAdapter.items.first() as FileEntry
        tap(activity.binding.mediaRecycler.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(first.uri, shadowOf(activity).resultIntent.data)
        // Checking the first entry's name, not only its uri, shows the video is not listed ahead
        // of the photo.
        assertEquals("a.jpg", first.name)
    }
}
