/*
 * Inflates the colour picker bottom-sheet layout and builds its BottomSheetColorPickerBinding. If
 * a required view is absent, it throws a NullPointerException that names it. All six lookups run
 * first. A when then picks the first missing ID in a fixed order, or returns the binding when none
 * is missing.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.BottomSheetColorPickerBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.divider.MaterialDivider
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.picker.ColorPickerView
import com.brivinor.photoeditor.view.picker.ColorPreview

object ColorPickerSheetInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetColorPickerBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): BottomSheetColorPickerBinding {
        val root = inflater.inflate(R.layout.bottom_sheet_color_picker, parent, false)
        // Inflation itself never attaches. The view is added here only when asked, and the parent
        // must then be non-null, or !! throws.
        if (attachToParent) parent!!.addView(root)
        val hexInput = ViewBindings.findChildViewById(root, R.id.custom_picker_hex_input) as ColorPickerView?
        val preview = ViewBindings.findChildViewById(root, R.id.custom_picker_preview) as ColorPreview?
        val controlsDivider = ViewBindings.findChildViewById(root, R.id.controls_divider) as MaterialDivider?
        val confirmButton = ViewBindings.findChildViewById(root, R.id.btn_confirm) as AppCompatImageView?
        val presetList = ViewBindings.findChildViewById(root, R.id.color_picker_list) as RecyclerView?
        val titleText = ViewBindings.findChildViewById(root, R.id.txt_title) as AppCompatTextView?

        val missingId = when {
            // The order decides the message: if both the hex input and the title are missing, the
            // hex input's ID is the one reported.
            hexInput == null -> R.id.custom_picker_hex_input
            preview == null -> R.id.custom_picker_preview
            controlsDivider == null -> R.id.controls_divider
            confirmButton == null -> R.id.btn_confirm
            presetList == null -> R.id.color_picker_list
            titleText == null -> R.id.txt_title
            else -> return BottomSheetColorPickerBinding(
                root as ConstraintLayout,
                hexInput,
                preview,
                confirmButton,
                presetList,
            )
        }
        // getResourceName returns the full package:type/entry name, so the error shows exactly
        // which layout ID was absent.
        val name = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
