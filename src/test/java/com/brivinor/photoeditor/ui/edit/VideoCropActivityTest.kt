/*
 * Writes a small MP4 into a temporary DCIM/Camera folder, installs media store access on that
 * root, opens the clip from the grid in the viewer, and builds the trim activity from the intent
 * that the viewer's Edit started. The test polls the player until it has read the clip's length,
 * then taps Save and checks that the progress dialog, the Transformer and the output path are in
 * place. `mp4` assembles the file from nested boxes through `box` and `ints`, measuring the header
 * once before it writes the chunk offset.
 */
package com.brivinor.photoeditor.ui.edit

import android.os.Looper
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.find
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/**
 * The video trim, opened by the viewer's Edit on a video tapped in the grid, up to the media3
 * Transformer: the host has no video encoder, so the export itself doesn't run here.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class VideoCropActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Nullable, so `close` skips teardown when a test fails before the activity is built.
     */
    private var controller: ActivityController<VideoCropActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun saveStartsTheTrimExport() {
        // `mkdirs` creates DCIM/Camera first, because `writeBytes` does not create missing parent
        // folders.
        File(folder.root, "DCIM/Camera/v.mp4").apply { parentFile!!.mkdirs(); writeBytes(mp4()) }
        MediaStoreTestSupport.installWithAccess(folder.root)
        val viewer = PhotoPreviewActivityTest.fromGrid("v.mp4", 1)
        tap(viewer.getString(R.string.action_edit))
        controller = Robolectric.buildActivity(VideoCropActivity::class.java, shadowOf(viewer).nextStartedActivity).setup()
        val activity = controller!!.get()
        // The player reads the length from the file on its own thread, which runs on the host's clock.
        val end = System.currentTimeMillis() + 10000
        // Each round advances the main looper by 20 ms of fake time and sleeps 10 ms of real time,
        // so both the player's thread and its main-thread callbacks make progress. The loop gives
        // up after 10 s of wall time, and the assert below then fails.
        while (activity.player!!.duration <= 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertEquals(2000L, activity.player!!.duration)
        screenshot("video-trim")
        assertNotNull(find(activity.getString(R.string.video_trim_title)))
        tap(activity.getString(R.string.view_save))
        assertTrue(activity.progressDialog!!.isShowing)
        // Reading `value` returns the lazily created trimmer, and the checks stop at what it
        // prepared for the export.
        val trimmer = activity.transcoderLazy.value
        assertNotNull(trimmer.transformer)
        assertTrue(trimmer.outputPath!!.contains("/VideoOutput/VID_"))
    }

    /** A 2 s MP4 with one H.263 video track of one sample: enough for the player to know its length. */
    private fun mp4(): ByteArray {
        val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val mvhd = box("mvhd", ints(0, 0, 0, 1000, 2000, 0x10000), ByteArray(12).also { it[0] = 1 }, matrix, ByteArray(24), ints(2))
        val tkhd = box("tkhd", ints(7, 0, 0, 1, 0, 2000, 0, 0, 0, 0), matrix, ints(16 shl 16, 16 shl 16))
        val mdhd = box("mdhd", ints(0, 0, 0, 1000, 2000, 0x55c40000))
        val hdlr = box("hdlr", ints(0, 0), "vide".toByteArray(), ByteArray(13))
        val entry = box("H263", ByteArray(6), byteArrayOf(0, 1), ByteArray(16), byteArrayOf(0, 16, 0, 16), ints(0x480000, 0x480000, 0), byteArrayOf(0, 1), ByteArray(32), byteArrayOf(0, 0x18, -1, -1))
        // `moov` takes the chunk offset written into `stco`, so it can be built once to measure
        // the header and again with the real offset. The offset changes only a value, never the
        // box length.
        fun moov(offset: Int) = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", box("stbl",
            box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, 1, 2000)), box("stsc", ints(0, 1, 1, 1, 1)),
            box("stsz", ints(0, 4, 1)), box("stco", ints(0, 1, offset)))))))
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0x200), "isommp41".toByteArray())
        // `head` is the byte length of `ftyp` plus `moov`. The `mdat` box's 8-byte header comes
        // next, so `head + 8` is where its 4 payload bytes begin.
        val head = ftyp.size + moov(0).size
        return ftyp + moov(head + 8) + box("mdat", ByteArray(4))
    }

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        // Joins the parts in order. With no parts the body is empty and the box is only its 8-byte
        // header.
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        // For example, `box("mdat", ByteArray(4))` allocates 12 bytes: the size 12 as a big-endian
        // int, the 4 type bytes, then the body. A type longer than 4 bytes overflows the buffer,
        // and a shorter one leaves zero bytes at the end.
        return ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
    }

    /**
     * Each value becomes 4 big-endian bytes, ByteBuffer's default order, so `ints(a, b)` is 8
     * bytes long.
     */
    private fun ints(vararg values: Int): ByteArray = ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()
}
