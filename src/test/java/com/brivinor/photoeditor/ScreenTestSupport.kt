package com.brivinor.photoeditor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives the screens as a user does: taps only on what is on screen, sized and labelled. */
object ScreenTestSupport {
    /** The root views of the windows on screen (activities, dialogs, sheets, popups), the topmost last. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // As the window manager stacks them: by type (an activity under its dialogs and sheets, those under popups), then in order added.
        return views.filter { it.isShown }.sortedBy { (it.layoutParams as? android.view.WindowManager.LayoutParams)?.type ?: 0 }
    }

    /** Lets a few frames pass, so that what was posted lays itself out and draws. */
    fun frame() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }

    /** Whether [view] shows a text, an icon or a description (itself or a child). */
    fun labelled(view: View): Boolean = when {
        !view.isShown -> false
        !view.contentDescription.isNullOrBlank() -> true
        // A text in a transparent colour shows nothing.
        view is TextView && (view.text.isNotBlank() && android.graphics.Color.alpha(view.currentTextColor) != 0 || view.compoundDrawables.any { it != null }) -> true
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

    /**
     * Taps [view]: it must be on screen with a size, and labelled. A row of a list (a popup's, a dialog's, an overflow
     * menu's) is tapped as its list takes it; a check box or switch takes a tap by toggling.
     */
    fun tap(view: View) {
        checkOnScreen(view)
        val row = listRow(view)
        val taken = if (row != null && !view.isClickable) {
            val (list, item) = row
            list.getPositionForView(item).let { list.performItemClick(item, it, list.getItemIdAtPosition(it)) }
        } else view.performClick() || view is CompoundButton
        assertTrue("tap not taken: $view", taken)
        frame()
    }

    /** Slides [slider] to [fraction] of its track: a touch there (down, then up), on screen with a size and labelled. */
    fun slide(slider: View, fraction: Float) {
        checkOnScreen(slider)
        val x = slider.paddingLeft + (slider.width - slider.paddingLeft - slider.paddingRight) * fraction
        val down = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
        frame()
    }

    /** Long-presses [view], on screen with a size and labelled. */
    fun longPress(view: View) {
        checkOnScreen(view)
        assertTrue("long press not taken: $view", view.performLongClick())
        frame()
    }

    /** The shown view, in the newest window that has one, whose text or description is [label]. */
    fun find(label: CharSequence): View? = all(label).firstOrNull()

    /**
     * The shown views whose text or description is [label], those of the newest window first; in a window, those on
     * screen before those a scroll would bring in.
     */
    private fun all(label: CharSequence): List<View> {
        fun search(v: View, into: MutableList<View>) {
            // A faded-out or slid-away bar (alpha 0) is not what the user sees.
            if (!v.isShown || v.alpha == 0f) return
            val matches = (v is TextView && v.text.toString() == label.toString()) || v.contentDescription?.toString() == label.toString()
            if (matches) into.add(v)
            if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) search(v.getChildAt(i), into)
        }
        frame()
        return windows().asReversed().map { mutableListOf<View>().apply { search(it, this) }.sortedBy { !it.getGlobalVisibleRect(Rect()) } }
            .firstOrNull { it.isNotEmpty() } ?: emptyList()
    }

    /**
     * Taps the view labelled [label] (a button, a menu entry, a tab, an action item by its title); of a word under an
     * icon, the one that takes the tap (the icon described by the same word); a row of a popup or dialog list.
     */
    fun tap(label: CharSequence) {
        val views = all(label).ifEmpty { throw AssertionError("nothing on screen reads \"$label\"") }
        tap(views.firstOrNull { it.isClickable && it.getGlobalVisibleRect(Rect()) } ?: clickable(views.first()))
    }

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
