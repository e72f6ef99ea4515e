/*
 * Builds a ColorEditBinding from the bottom_sheet_text_color layout. It inflates the layout,
 * optionally attaches it to the given parent, and then looks up each required child by id. A
 * missing child stops the build with a NullPointerException that names the missing resource. The
 * views it finds are passed into the binding's constructor, and hexInput is exposed as
 * contentText.
 */
package app.editor.save

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.picker.ColorPickerView
import app.binding.ColorEditBinding

/**
 * Has the same shape as LayoutInflater.inflate(inflater, parent, attach), so it can be passed
 * wherever a binding factory of that type is expected.
 */
object TextColorBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ColorEditBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ColorEditBinding {
        // Inflating with attach set to false returns the layout's own root rather than the parent.
        // The manual addView below then handles attaching.
        val view = inflater.inflate(R.layout.bottom_sheet_text_color, root, false)
        if (attachToRoot) {
            // When attachToRoot is true, root must not be null, or this assertion throws.
            root!!.addView(view)
        }
        
        // layoutContainer is only checked for existence and is not kept in the binding.
        ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.layoutContainer)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.layoutContainer)}")
        
        val colorPicker = ViewBindings.findChildViewById<ColorPickerView>(view, R.id.colorPicker)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.colorPicker)}")
        
        val colorRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.colorRecyclerView)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.colorRecyclerView)}")
        
        val hexColorButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.hexColorButton)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hexColorButton)}")
            
        val copyColorButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.copyColorButton)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.copyColorButton)}")
            
        // dragHandle, like layoutContainer, must be present but is not stored.
        ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, R.id.dragHandle)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.dragHandle)}")
            
        val hexInput = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.hexInput)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hexInput)}")

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        return ColorEditBinding(
            rootView = view as ConstraintLayout,
            colorPicker = colorPicker,
            colorRecyclerView = colorRecyclerView,
            hexColorButton = hexColorButton,
            copyColorButton = copyColorButton,
            contentText = hexInput
        )
    }
}
