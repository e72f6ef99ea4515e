/*
 * Inflates the delete-media bottom-sheet layout and returns its BottomSheetDeleteMediaBinding. If
 * a required view is missing, it throws a NullPointerException naming the first one. All five
 * lookups run before a when checks them in the order cancel, delete, message, divider, title.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import app.binding.BottomSheetDeleteMediaBinding
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.R

object DeleteMediaSheetInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetDeleteMediaBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): BottomSheetDeleteMediaBinding {
        val root = inflater.inflate(R.layout.bottom_sheet_delete_media, parent, false)
        // Attachment happens here after an unattached inflate. Asking for it with a null parent
        // fails at !!.
        if (attachToParent) parent!!.addView(root)
        val cancelButton = ViewBindings.findChildViewById(root, R.id.btn_cancel) as MaterialButton?
        val deleteButton = ViewBindings.findChildViewById(root, R.id.btn_delete) as MaterialButton?
        val messageText = ViewBindings.findChildViewById(root, R.id.txt_msg) as AppCompatTextView?
        val sheetDivider = ViewBindings.findChildViewById(root, R.id.controls_divider) as View?
        val titleText = ViewBindings.findChildViewById(root, R.id.txt_title) as AppCompatTextView?

        val missingId = when {
            cancelButton == null -> R.id.btn_cancel
            deleteButton == null -> R.id.btn_delete
            messageText == null -> R.id.txt_msg
            // The divider is looked up as a plain View, so any view type with this ID passes the
            // check.
            sheetDivider == null -> R.id.controls_divider
            titleText == null -> R.id.txt_title
            else -> return BottomSheetDeleteMediaBinding(
                sheetDivider,
                messageText,
                titleText,
                root as ConstraintLayout,
                cancelButton,
                deleteButton,
            )
        }
        // Reached only when a view is missing, since the when's else branch has already returned
        // otherwise.
        val name = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
