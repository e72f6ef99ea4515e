package com.brivinor.photoeditor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's launch command, not a test (Surefire runs it only when named: `-Dtest=LaunchApp`). It starts the app as
 * Android does, BaseApplication from the manifest and then the activity of its MAIN/LAUNCHER intent, on the photos and
 * videos under the folder given as `-Dmedia=<folder>` (the media store stand-in serves them; media access granted),
 * prints what the screen shows (its visible texts, how many items each list holds) and saves a screenshot PNG
 * (`-Dscreenshot=<file>`, by default target/main-screen.png).
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class LaunchApp {
    @Test
    fun launch() {
        val folder = File(System.getProperty("media") ?: error("give the media folder: -Dmedia=<folder>"))
        MediaStoreTestSupport.install(folder.absoluteFile)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
        )
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // The lists and thumbnails load on background threads; give them time to land on the main thread. Each round
        // moves the host's clock and draws a frame, as a device does, so that layout passes and the thumbnails'
        // cross-fade run.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.draw(Canvas(bitmap.apply { eraseColor(0) }))
            Thread.sleep(50)
        }
        println("Screen: ${screen.name}")
        report(root)
        val file = File(System.getProperty("screenshot") ?: "target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun report(view: View) {
        if (!view.isShown) return
        when (view) {
            is TextView -> if (view.text.isNotBlank()) println("text: ${view.text}")
            is RecyclerView -> println("list ${idName(view)}: ${view.adapter?.itemCount ?: 0} items")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) report(view.getChildAt(i))
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "(no id)" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}")
}
