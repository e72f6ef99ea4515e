/*
 * Inflates the mosaic menu layout and wraps its root and its one required RecyclerView in a
 * FragmentMosaicMenuBinding, failing fast when the list is absent.
 */
package app.editor.panel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.databinding.FragmentMosaicMenuBinding
import com.brivinor.photoeditor.view.NestedScrollableHost

object MosaicMenuBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMosaicMenuBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentMosaicMenuBinding {
        // layout fragment_mosaic_menu
        val view = inflater.inflate(2131558508, group, false)
        // The view is always inflated unattached and added here by hand, so group must be non-null
        // whenever attachToParent is true.
        if (attachToParent) {
            group!!.addView(view)
        }
        val list = ViewBindings.findChildViewById<RecyclerView>(view, 2131362425)
        if (list == null) {
            val resourceName = view.resources.getResourceName(2131362425)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root must be a NestedScrollableHost or this cast throws.
        return FragmentMosaicMenuBinding(view as NestedScrollableHost, list)
    }
}
