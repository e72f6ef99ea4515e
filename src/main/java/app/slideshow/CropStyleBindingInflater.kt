/*
 * Inflates the crop-style row layout and builds a CropStyleBinding from its shape view and checked
 * label; INFLATER exposes this as a function reference for BindingAdapter. The root is inflated
 * detached and is added to parent only when attachToParent is true, which then needs a non-null
 * parent. Children are looked up in order, and a NullPointerException names the first one not
 * found.
 */
package app.slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.binding.CropStyleBinding
import com.brivinor.photoeditor.view.CropStyleView

object CropStyleBindingInflater {
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> CropStyleBinding = this::inflate

    private fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CropStyleBinding {
        val root = inflater.inflate(2131558567, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Tracks which child is missing for the error message
        var missingId = 2131362034
        val styleView = ViewBindings.findChildViewById<CropStyleView>(root, 2131362034)
        if (styleView != null) {
            missingId = 2131362729
            val label = ViewBindings.findChildViewById<AppCompatCheckedTextView>(root, 2131362729)
            if (label != null) {
                return CropStyleBinding(root as LinearLayoutCompat, styleView, label)
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
