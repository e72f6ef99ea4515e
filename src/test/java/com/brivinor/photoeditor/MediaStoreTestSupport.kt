package com.brivinor.photoeditor

import android.Manifest
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import com.brivinor.photoeditor.stubs.MediaStoreProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/** Registers the media store stand-in for MediaStore's authority, serving the image and video files under [folder]. */
object MediaStoreTestSupport {
    fun install(folder: File): MediaStoreProvider {
        val provider = MediaStoreProvider(folder)
        provider.attachInfo(RuntimeEnvironment.getApplication(), ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
        return provider
    }

    /** Installs the store on [folder] and grants the media permissions, as the user does on the first start. */
    fun installWithAccess(folder: File): MediaStoreProvider {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        return install(folder)
    }

    /** Writes a small JPEG (or PNG by extension) of one [color] at [path] under [folder], taken at [taken]. */
    fun writeImage(folder: File, path: String, taken: Long = System.currentTimeMillis(), color: Int = Color.RED, width: Int = 8, height: Int = 8): File {
        val file = File(folder, path).apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val format = if (path.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        file.outputStream().use { bitmap.compress(format, 90, it) }
        file.setLastModified(taken)
        return file
    }

    /** Runs the main looper until [done] holds or [timeoutMs] passes; returns whether it held. [done] runs no more once it holds. */
    fun waitFor(timeoutMs: Long = 20000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        var held = done()
        while (!held && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            held = done()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return held
    }
}
