/*
 * Inflates the layer row layout, optionally attaches it to the parent, and looks up its four
 * required children in a fixed order: lock icon, title, type icon, preview. When all are found, it
 * returns a LayerItemBinding around the LinearLayoutCompat root. The first one missing ends the
 * lookup and throws an exception naming that view's resource ID.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.LayerItemBinding
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.view.LayerPreviewImageView

class LayerItemInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LayerItemBinding> {

    companion object {
        val INFLATER = LayerItemInflater()
    }

    override fun invoke(
        inflater: LayoutInflater, container: ViewGroup?, attach: Boolean
    ): LayerItemBinding {
        val view = inflater.inflate(2131558539, container, false)
        if (attach) {
            container!!.addView(view)
        }
        // id tracks the child being looked up, so a missing one can be reported
        var id = 2131362326
        // Each lookup runs only if the one before it succeeded, so id always holds the first ID
        // that failed.
        val lockIcon = ViewBindings.findChildViewById(view, 2131362326) as AppCompatImageView?
        if (lockIcon != null) {
            id = 2131362328
            val titleText = ViewBindings.findChildViewById(view, 2131362328) as AppCompatTextView?
            if (titleText != null) {
                id = 2131362329
                val typeIcon = ViewBindings.findChildViewById(view, 2131362329) as AppCompatImageView?
                if (typeIcon != null) {
                    id = 2131362330
                    val preview = ViewBindings.findChildViewById(view, 2131362330) as LayerPreviewImageView?
                    if (preview != null) {
                        return LayerItemBinding(view as LinearLayoutCompat, lockIcon, titleText, typeIcon, preview)
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and the message carries the resource
        // name rather than the raw number.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
