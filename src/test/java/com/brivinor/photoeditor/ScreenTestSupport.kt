package com.brivinor.photoeditor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives the screens as a user does: taps only on what is on screen, sized and labelled. */
object ScreenTestSupport {
    /** The root views of the windows on screen (activities, dialogs, sheets, popups), the newest last. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.filter { it.isShown }
    }

    /** Lets a few frames pass, so that what was posted lays itself out and draws. */
    fun frame() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }

    /** Whether [view] shows a text, an icon or a description (itself or a child). */
    fun labelled(view: View): Boolean = when {
        !view.isShown -> false
        !view.contentDescription.isNullOrBlank() -> true
        view is TextView && (view.text.isNotBlank() || view.compoundDrawables.any { it != null }) -> true
        view is com.google.android.material.button.MaterialButton && view.icon != null -> true
        view is ImageView && view.drawable != null -> true
        view is ViewGroup -> (0 until view.childCount).any { labelled(view.getChildAt(it)) }
        else -> false
    }

    private fun checkOnScreen(view: View) {
        frame()
        // As a user scrolls to a row below the fold: a scrolling parent brings the view in; nothing else moves.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        frame()
        val rect = Rect()
        assertTrue("not on screen: $view", view.isShown && view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0)
        assertTrue("no text, icon or description: $view", labelled(view))
    }

    /** Taps [view]: it must be on screen with a size, and labelled. A row of a list (a popup's, a dialog's) is tapped as its list takes it. */
    fun tap(view: View) {
        checkOnScreen(view)
        val row = listRow(view)
        val taken = if (row != null && !view.isClickable) {
            val (list, item) = row
            list.getPositionForView(item).let { list.performItemClick(item, it, list.getItemIdAtPosition(it)) }
        } else view.performClick()
        assertTrue("tap not taken: $view", taken)
        frame()
    }

    /** Long-presses [view], on screen with a size and labelled. */
    fun longPress(view: View) {
        checkOnScreen(view)
        assertTrue("long press not taken: $view", view.performLongClick())
        frame()
    }

    /** The shown view, in the newest window that has one, whose text or description is [label]. */
    fun find(label: CharSequence): View? {
        fun search(v: View): View? {
            if (!v.isShown) return null
            if ((v is TextView && v.text.toString() == label.toString()) || v.contentDescription?.toString() == label.toString()) return v
            if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) search(v.getChildAt(i))?.let { return it }
            return null
        }
        frame()
        return windows().asReversed().firstNotNullOfOrNull { search(it) }
    }

    /** Taps the view labelled [label] (a button, a menu entry, a tab, an action item by its title, a row of a popup or dialog list). */
    fun tap(label: CharSequence) = tap(clickable(find(label) ?: throw AssertionError("nothing on screen reads \"$label\"")))

    /** The list (a popup menu's, a dialog's choices) and its row that hold [view], as a touch on the row reaches the list. */
    private fun listRow(view: View): Pair<AdapterView<*>, View>? {
        var v = view
        while (v.parent is View) {
            val parent = v.parent as View
            if (parent is AdapterView<*>) return parent to v
            v = parent
        }
        return null
    }

    private fun clickable(view: View): View {
        var v: View = view
        while (!v.isClickable && v.parent is View && v.parent !is AdapterView<*>) v = v.parent as View
        return if (v.isClickable || v.parent is AdapterView<*>) v else view
    }

    /** Draws the windows on screen, each at its place, after a few frames; saves target/screens/[name].png (GraphicsMode NATIVE). */
    fun screenshot(name: String): File {
        frame()
        val shown = windows()
        val bitmap = Bitmap.createBitmap(shown.maxOf { it.rootView.width }, shown.maxOf { it.rootView.height }, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val at = IntArray(2)
        for (root in shown) {
            root.getLocationOnScreen(at)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
