/*
 * Inflates the thumbnail layout, whose root is a MaterialCardView, and returns an ImageBinding of
 * the card, an inner view, the image view and a FrameLayout overlay. The root is added to parent
 * only when attachToParent is true, which then needs a non-null parent. Each lookup that passes
 * advances missingId, so the NullPointerException names the first child not found.
 */
package app.slideshow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.binding.ImageBinding
import com.google.android.material.card.MaterialCardView

object ImageBindingInflater {
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> ImageBinding = this::inflate

    private fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ImageBinding {
        val root = inflater.inflate(2131558568, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Tracks which child is missing for the error message
        var missingId = 2131362024
        val innerView = ViewBindings.findChildViewById<View>(root, 2131362024)
        if (innerView != null) {
            missingId = 2131362288
            val image = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362288)
            if (image != null) {
                val card = root as MaterialCardView
                // The overlay is looked up after the card cast; if it is absent, missingId is set
                // to its id below so that the exception names the overlay.
                val overlay = ViewBindings.findChildViewById<FrameLayout>(root, 2131362352)
                if (overlay != null) {
                    return ImageBinding(card, innerView, image, overlay)
                }
                missingId = 2131362352
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
