package com.brivinor.nativelib

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import app.async.MediaUtils
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** J-LOCK-37: the native alpha test picks the format of the editor's image cache, so a transparent photo stays transparent. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeLibTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun transparentPhotoOpenedInTheEditorIsCachedAsPng() {
        MediaStoreTestSupport.install(folder.root)
        val photo = MediaStoreTestSupport.writeImage(folder.root, "Pictures/p.png", color = Color.TRANSPARENT)
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity::class.java).putExtra("key_photo_uri", Uri.fromFile(photo))
        val activity = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
        val cached = { MediaUtils.getTempDirectory(activity).listFiles().orEmpty().filter { it.length() > 0 } }
        waitFor { cached().isNotEmpty() }
        assertEquals("PNG", String(cached().single().readBytes(), 1, 3))
    }
}
