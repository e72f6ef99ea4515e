package com.brivinor.photoeditor.ui.album

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.album.coroutines.AlbumListFragment
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ui.main.MainActivity
import guideview.GuideCoverView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The albums area as a user reaches it: the launcher's folder tab, the screens its taps open, the system answers they wait for. */
object AlbumScreens {
    /** The launcher on the photos under [folder], media access granted. */
    fun launch(folder: File): MainActivity {
        MediaStoreTestSupport.installWithAccess(folder)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Taps the folder tab (photos and videos) and waits for its albums; the first-run cover guide is tapped away. */
    fun folderTab(activity: MainActivity, albums: Int): AlbumListFragment {
        ScreenTestSupport.tap(activity.getString(R.string.main_tab_image_albums))
        var tab: AlbumListFragment? = null
        assertTrue(waitFor { tab = activity.supportFragmentManager.findFragmentByTag("f2") as AlbumListFragment?; tab?.albumAdapter?.displayItems?.size == albums })
        ScreenTestSupport.frame()
        dismissGuide()
        return tab!!
    }

    /** The first-run guide shows once per run, its hints one at a time (the Slideshow card, the first cover); each is touched away. */
    private fun dismissGuide() {
        while (touchGuide()) Unit
    }

    /** Touches the guide's hint on screen, which closes it (a touch anywhere does); false when none shows. */
    fun touchGuide(): Boolean {
        val guide = ScreenTestSupport.windows().flatMap { root -> (0 until ((root as? ViewGroup)?.childCount ?: 0)).map { (root as ViewGroup).getChildAt(it) } }
            .filterIsInstance<GuideCoverView>().firstOrNull() ?: return false
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            guide.dispatchTouchEvent(MotionEvent.obtain(time, time, action, guide.width / 2f, guide.height / 2f, 0))
        ScreenTestSupport.frame()
        return true
    }

    /** The cover (the tap target) of the album or group named [name] in the newest window's grid. */
    fun cell(name: String): View {
        fun named(v: View): View? = when {
            !v.isShown -> null
            v.id == R.id.bucket_name && (v as? android.widget.TextView)?.text?.toString() == name -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { named(v.getChildAt(it)) }
            else -> null
        }
        fun clickable(v: View): View? = when {
            v.isClickable -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { clickable(v.getChildAt(it)) }
            else -> null
        }
        ScreenTestSupport.frame()
        val label = ScreenTestSupport.windows().asReversed().firstNotNullOfOrNull { named(it) } ?: throw AssertionError("no album \"$name\" on screen")
        val cell = label.parent as ViewGroup
        return clickable(cell) ?: generateSequence(cell as View) { it.parent as? View }.firstOrNull { it.isClickable } ?: cell
    }

    /** The screen the last tap on [from] started, of class [screen], brought up as the system does. */
    fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")
        assertEquals(screen.name, intent.component!!.className)
        val started = Robolectric.buildActivity(screen, intent).setup().get()
        ScreenTestSupport.frame()
        return started
    }

    /** Types [text] into the text field of the newest window that has one (a name sheet). */
    fun type(text: String): EditText {
        fun field(v: View): EditText? = when {
            !v.isShown -> null
            v is EditText -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { field(v.getChildAt(it)) }
            else -> null
        }
        val edit = ScreenTestSupport.windows().asReversed().firstNotNullOfOrNull { field(it) } ?: throw AssertionError("no text field on screen")
        edit.setText(text)
        return edit
    }

    /** Waits until [done] holds, the main thread's clock running on as on a device (the app's delayed refreshes fire). */
    fun until(done: () -> Boolean): Boolean = waitFor { ScreenTestSupport.frame(); done() }

    /** Answers the system's consent dialog (write, delete or trash request) that [activity] asked for, as the user does. */
    fun consent(activity: Activity, allow: Boolean = true) {
        val request = shadowOf(activity).lastIntentSenderRequest ?: throw AssertionError("no consent was asked")
        shadowOf(activity).callOnActivityResult(request.requestCode, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent())
        ScreenTestSupport.frame()
    }

    /** Hands the result [picker] set back to [opener], which started it, as the system does when the picker finishes. */
    fun returnResult(opener: Activity, picker: Activity) {
        assertTrue(picker.isFinishing)
        shadowOf(opener).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ScreenTestSupport.frame()
    }
}
