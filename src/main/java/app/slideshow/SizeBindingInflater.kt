/*
 * Inflates the canvas-size row layout and returns a SizeBinding of its LinearLayoutCompat root,
 * the preview and frame FrameLayouts and a checked label. The root is inflated detached and is
 * added to parent only when attachToParent is true, which then needs a non-null parent. Children
 * are checked in the order preview, frame, label, and each step updates missingId so the
 * NullPointerException names the first one not found.
 */
package app.slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.binding.SizeBinding

object SizeBindingInflater {
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> SizeBinding = this::inflate

    private fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SizeBinding {
        val root = inflater.inflate(2131558569, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Tracks which child is missing for the error message
        var missingId = 2131362514
        val preview = ViewBindings.findChildViewById<FrameLayout>(root, 2131362514)
        if (preview != null) {
            missingId = 2131362677
            val frame = ViewBindings.findChildViewById<FrameLayout>(root, 2131362677)
            if (frame != null) {
                missingId = 2131362679
                val label = ViewBindings.findChildViewById<AppCompatCheckedTextView>(root, 2131362679)
                if (label != null) {
                    return SizeBinding(root as LinearLayoutCompat, preview, frame, label)
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
