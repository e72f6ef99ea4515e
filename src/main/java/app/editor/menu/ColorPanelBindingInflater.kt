/*
 * Builds the color panel's view binding. It inflates the layout, adds it to the container only if
 * asked, then looks up each required child by ID and stops with an exception if any is absent. An
 * instance is a function of (inflater, container, attach), so the shared INFLATE value can be
 * handed to BaseMenuSheet as its inflate argument. Only the views the binding needs are kept; the
 * others are looked up just to prove they exist.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.brivinor.photoeditor.databinding.LayoutMenuColorPanelBinding
import com.brivinor.photoeditor.view.picker.ColorPickerView

class ColorPanelBindingInflater
    : (LayoutInflater, ViewGroup?, Boolean) -> LayoutMenuColorPanelBinding {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): LayoutMenuColorPanelBinding {
        // The layout is inflated unattached and added by hand below, so inflate returns the
        // layout's own root view.
        val root = inflater.inflate(2131558590, container, false)
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but container is null.
            container!!.addView(root)
        }
        ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131361992)
            ?: throw missingViewException(root, 2131361992)
        ViewBindings.findChildViewById<ConstraintLayout>(root, 2131361993)
            ?: throw missingViewException(root, 2131361993)
        // The same FrameLayout is passed twice to the binding constructor.
        val rootLayout = root as FrameLayout
        val colorPickerView = ViewBindings.findChildViewById<ColorPickerView>(root, 2131361995)
            ?: throw missingViewException(root, 2131361995)
        val colorRecyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131361997)
            ?: throw missingViewException(root, 2131361997)
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131362000)
            ?: throw missingViewException(root, 2131362000)
        val hexButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131362001)
            ?: throw missingViewException(root, 2131362001)
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362079)
            ?: throw missingViewException(root, 2131362079)
        ViewBindings.findChildViewById<BottomSheetDragHandleView>(root, 2131362084)
            ?: throw missingViewException(root, 2131362084)
        return LayoutMenuColorPanelBinding(rootLayout, rootLayout, colorPickerView, colorRecyclerView, titleText, hexButton, closeButton)
    }

    // The message carries the resource name for the ID rather than the raw number, so a layout
    // that lacks a view can be traced by name.
    private fun missingViewException(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        val INFLATE = ColorPanelBindingInflater()
    }
}
