package com.brivinor.nativelib

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import app.async.MediaUtils
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The native alpha test picks the format of the editor's image cache, so a transparent photo stays transparent.
 * Native graphics, as the editor's own tests: the JVM binds libnativelib to the first class loader that loads it, and
 * each graphics mode has its own sandbox.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeLibTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun transparentPhotoOpenedInTheEditorIsCachedAsPng() {
        MediaStoreTestSupport.install(folder.root)
        val photo = MediaStoreTestSupport.writeImage(folder.root, "Pictures/p.png", color = Color.TRANSPARENT)
        // The temp directory outlives a test within one run: only the file this start writes counts.
        val temp = MediaUtils.getTempDirectory(RuntimeEnvironment.getApplication())
        val before = temp.listFiles().orEmpty().toSet()
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity::class.java).putExtra("key_photo_uri", Uri.fromFile(photo))
        Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup()
        // On a cold start this host opens the photo twice, the second decode without alpha: the first open counts.
        val cachedAsPng = { temp.listFiles().orEmpty().any { it !in before && it.length() > 3 && String(it.readBytes(), 1, 3) == "PNG" } }
        assertTrue(waitFor { cachedAsPng() })
    }
}
