/*
 * Inflates a card layout and returns a CardBinding of its MaterialCardView root and checked label.
 * With a single required child there is no missingId tracking: a missing label throws a
 * NullPointerException that names its id directly. The root is added to parent only when
 * attachToParent is true, which then needs a non-null parent.
 */
package app.slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.viewbinding.ViewBindings
import app.binding.CardBinding
import com.google.android.material.card.MaterialCardView

object TransitionBindingInflater {
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> CardBinding = this::inflate

    private fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardBinding {
        val root = inflater.inflate(2131558570, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val label = ViewBindings.findChildViewById<AppCompatCheckedTextView>(root, 2131362810)
        if (label == null) {
            val resourceName = root.resources.getResourceName(2131362810)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return CardBinding(root as MaterialCardView, label)
    }
}
