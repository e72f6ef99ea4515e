/*
 * Inflates the locked-layer menu layout and wraps it in a LayoutMenuLayerLockedBinding, failing at
 * once when a required child is absent. The lookup chain mirrors LayersMenuBindingInflater, but in
 * place of a list it requires a title, a LayerPreviewImageView and an unlock button. It exposes
 * one shared instance.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.databinding.LayoutMenuLayerLockedBinding
import com.brivinor.photoeditor.view.LayerPreviewImageView

class LockedLayersMenuBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, LayoutMenuLayerLockedBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): LayoutMenuLayerLockedBinding {
        // Attaching is deferred to the flag, so here the parent only supplies layout params.
        val root = inflater.inflate(R.layout.layout_menu_layer_locked, parent, false)
        if (attachToParent) parent.addView(root)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = 2131362079
        val closeButton = androidx.viewbinding.ViewBindings.findChildViewById(root, id) as AppCompatImageView?
        if (closeButton != null) {
            id = 2131362084
            // The drag handle is only checked for presence and is not stored.
            if ((androidx.viewbinding.ViewBindings.findChildViewById(root, id) as BottomSheetDragHandleView?) != null) {
                val layout = root as FrameLayout
                id = 2131362328
                val titleView = androidx.viewbinding.ViewBindings.findChildViewById(root, id) as AppCompatTextView?
                if (titleView != null) {
                    id = 2131362330
                    val previewView = androidx.viewbinding.ViewBindings.findChildViewById(root, id) as LayerPreviewImageView?
                    if (previewView != null) {
                        id = 2131362830
                        val unlockButton = androidx.viewbinding.ViewBindings.findChildViewById(root, id) as MaterialButton?
                        if (unlockButton != null) {
                            // The root FrameLayout fills two binding slots, in a different
                            // argument order from the layer-list binding.
                            return LayoutMenuLayerLockedBinding(layout, closeButton, layout, titleView, previewView, unlockButton)
                        }
                    }
                }
            }
        }
        // Because id is updated before each lookup, this names the first missing view in the
        // chain.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        val inflater = LockedLayersMenuBindingInflater()
    }
}
