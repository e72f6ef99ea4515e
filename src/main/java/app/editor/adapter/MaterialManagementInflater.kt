/*
 * Builds an ItemMaterialManagementBinding from the material item layout and is used as a factory
 * function. It inflates without attaching and adds the root to the parent itself when asked. It
 * then checks that the check box, select button and thumbnail exist before wrapping the root,
 * select button and thumbnail.
 */
package app.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ItemMaterialManagementBinding
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.brivinor.photoeditor.R

internal object MaterialManagementInflater: Function3<LayoutInflater, ViewGroup?, Boolean, ItemMaterialManagementBinding> {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ItemMaterialManagementBinding {
        val root = p1.inflate(R.layout.item_material_management, p2, false)
        if (p3) {
            // p2 must be non-null whenever p3 is true, or this throws.
            p2!!.addView(root)
        }
        var id = R.id.checkBox
        if (ViewBindings.findChildViewById(root, id) as MaterialCheckBox? != null) {
            id = R.id.selectButton
            val selectButton = ViewBindings.findChildViewById(root, id) as AppCompatImageView?
            if (selectButton != null) {
                id = R.id.thumbnail
                val thumbnail = ViewBindings.findChildViewById(root, id) as ShapeableImageView?
                if (thumbnail != null) {
                    return ItemMaterialManagementBinding(root as ConstraintLayout, selectButton, thumbnail)
                }
            }
        }
        // id holds the last ID looked up, so the message names the first required view that was
        // not found.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
