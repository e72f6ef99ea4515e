/*
 * Inflates a view and wraps it in a CanvasSizeBinding, which needs a ConstraintLayout root with
 * three children looked up in turn. The first child that is missing ends the search with a
 * NullPointerException naming its resource.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.binding.CanvasSizeBinding

object CanvasSizeBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, CanvasSizeBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, parent: Boolean): CanvasSizeBinding {
        // Inflating with attach false returns the row itself rather than the container. When
        // parent is true the row is added by hand, so container must then be non-null.
        val view = inflater.inflate(2131558527, container, false)
        if (parent) {
            container!!.addView(view)
        }
        // Tracks the id of the first child view that could not be found
        var missingId = 2131362347
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362347)
        if (icon != null) {
            missingId = 2131362677
            val frame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362677)
            if (frame != null) {
                missingId = 2131362679
                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362679)
                if (title != null) {
                    return CanvasSizeBinding(view as ConstraintLayout, icon, frame, title)
                }
            }
        }
        // getResourceName turns the id into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
