/*
 * Inflates the layer-list menu layout and wraps it in a LayoutMenuLayersBinding, failing at once
 * if any required child view is absent. As a Function3 it can be passed where an inflater function
 * is expected, as LayerPreviewSheet does with the shared instance.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.databinding.LayoutMenuLayersBinding

class LayersMenuBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, LayoutMenuLayersBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): LayoutMenuLayersBinding {
        // Inflating without attaching lets the parent shape the layout params, while attaching is
        // left to the flag.
        val root = inflater.inflate(R.layout.layout_menu_layers, parent, false)
        if (attachToParent) parent.addView(root)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = 2131362079
        val closeButton = androidx.viewbinding.ViewBindings.findChildViewById(root, id) as AppCompatImageView?
        if (closeButton != null) {
            id = 2131362084
            // The drag handle must exist but is not kept in the binding.
            if ((androidx.viewbinding.ViewBindings.findChildViewById(root, id) as BottomSheetDragHandleView?) != null) {
                id = 2131362325
                val layerList = androidx.viewbinding.ViewBindings.findChildViewById(root, id) as RecyclerView?
                if (layerList != null) {
                    val layout = root as FrameLayout
                    id = 2131362603
                    val titleView = androidx.viewbinding.ViewBindings.findChildViewById(root, id) as AppCompatTextView?
                    if (titleView != null) {
                        return LayoutMenuLayersBinding(layout, layout, closeButton, titleView, layerList)
                    }
                }
            }
        }
        // id still holds the lookup that failed, so the message names that view.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * The class holds no state, so one instance serves every caller.
         */
        val inflater = LayersMenuBindingInflater()
    }
}
