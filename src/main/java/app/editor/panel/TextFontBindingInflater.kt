/*
 * Inflates the text font layout into a FragmentTextFontBinding holding its FrameLayout root and
 * required RecyclerView, throwing with the resource name when the list is missing.
 */
package app.editor.panel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.databinding.FragmentTextFontBinding

object TextFontBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentTextFontBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentTextFontBinding {
        // layout fragment_text_font
        val view = inflater.inflate(2131558512, group, false)
        // Attaching is done by hand after an unattached inflate, so group must be non-null in that
        // case.
        if (attachToParent) {
            group!!.addView(view)
        }
        val list = ViewBindings.findChildViewById<RecyclerView>(view, 2131362235)
        if (list == null) {
            val resourceName = view.resources.getResourceName(2131362235)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return FragmentTextFontBinding(view as FrameLayout, list)
    }
}
