/*
 * Builds a GifDelayBinding from the layout_gif_speed layout and is passed to BaseCustomLayout as
 * its inflater. It inflates the layout, optionally adds it to the parent and looks up eight child
 * views by id. If any of those views is absent, it throws NullPointerException naming that view's
 * resource. Otherwise it wraps the root and the views the binding takes.
 */
package app.gif2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.GifDelayBinding
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.GifView

/**
 * p1 is the inflater, p2 the optional parent and p3 whether to attach to that parent.
 */
object GifSpeedBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, GifDelayBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): GifDelayBinding {
        // Passing false means p2 only supplies layout params, so the view is not attached yet.
        val root = p1.inflate(R.layout.layout_gif_speed, p2, false)
        // Attaching is done by hand here. If p3 is true while p2 is null, the !! throws
        // NullPointerException.
        if (p3) p2!!.addView(root)
        // findChildViewById searches root's descendants and returns null when the id is absent. A
        // view of the wrong type makes the nullable cast throw ClassCastException.
        val id = ViewBindings.findChildViewById<View>(root, R.id.btn_cancel_crop) as AppCompatImageView?
        val id2 = ViewBindings.findChildViewById<View>(root, R.id.btn_confirm_crop) as AppCompatImageView?
        val id3 = ViewBindings.findChildViewById<View>(root, R.id.gif_view) as GifView?
        val  id4 = ViewBindings.findChildViewById<View>(root, R.id.iv_banner) as AppCompatImageView?
        val id5 = ViewBindings.findChildViewById<View>(root, R.id.sider_delay) as Slider?
        val id6 = ViewBindings.findChildViewById<View>(root, R.id.tv_delay_number) as AppCompatTextView?
        val id7 = ViewBindings.findChildViewById<View>(root, R.id.tv_display_current_duration) as AppCompatTextView?
        val  id8 = ViewBindings.findChildViewById<View>(root, R.id.tv_gif_speed) as AppCompatImageView?
        return when {
            // The branches run in the order below, so only the first missing view is reported,
            // even when several are absent.
            id == null -> {
                // getResourceName gives the full package:id/name form for the message.
                val f = root.resources.getResourceName(R.id.btn_cancel_crop)
                throw NullPointerException("Missing required view with ID: " + f)
            }
            id2 == null -> {
                val f2 = root.resources.getResourceName(R.id.btn_confirm_crop)
                throw NullPointerException("Missing required view with ID: " + f2)
            }
            id3 == null -> {
                val f3 = root.resources.getResourceName(R.id.gif_view)
                throw NullPointerException("Missing required view with ID: " + f3)
            }
            id4 == null -> {
                val f4 = root.resources.getResourceName(R.id.iv_banner)
                throw NullPointerException("Missing required view with ID: " + f4)
            }
            id5 == null -> {
                val f5 = root.resources.getResourceName(R.id.sider_delay)
                throw NullPointerException("Missing required view with ID: " + f5)
            }
            id6 == null -> {
                val f6 = root.resources.getResourceName(R.id.tv_delay_number)
                throw NullPointerException("Missing required view with ID: " + f6)
            }
            id7 == null -> {
                val f7 = root.resources.getResourceName(R.id.tv_display_current_duration)
                throw NullPointerException("Missing required view with ID: " + f7)
            }
            // All eight views must be present before the binding is built. The root must also be a
            // ConstraintLayout, or the cast below throws.
            id8 == null -> {
                val F = root.resources.getResourceName(R.id.tv_gif_speed)
                throw NullPointerException("Missing required view with ID: " + F)
            }

            else -> GifDelayBinding(
                root as ConstraintLayout,
                id,
                id2,
                id3,
                id5,
                id7
            )
        }
    }
}
