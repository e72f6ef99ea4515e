/*
 * Inflates the private-delete bottom-sheet layout into a BottomSheetDeletePrivateBinding. The
 * binding holds the message, title, divider and the detail and move-to-album buttons. If a
 * required view is not found, it throws a NullPointerException naming it. The checks run in the
 * order message, detail, divider, move-to-album, title, so the first absent view in that order is
 * the one reported.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import app.binding.BottomSheetDeletePrivateBinding
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.R

object DeletePrivateSheetInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetDeletePrivateBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): BottomSheetDeletePrivateBinding {
        val root = inflater.inflate(R.layout.bottom_sheet_delete_private, parent, false)
        // Attaching is left to this line, so inflate itself never attaches. A true flag with a
        // null parent fails at !!.
        if (attachToParent) parent!!.addView(root)
        val messageText = ViewBindings.findChildViewById(root, R.id.txt_msg) as AppCompatTextView?
        val detailButton = ViewBindings.findChildViewById(root, R.id.btn_detail) as MaterialButton?
        val sheetDivider = ViewBindings.findChildViewById(root, R.id.controls_divider) as View?
        val moveToAlbumButton = ViewBindings.findChildViewById(root, R.id.btn_move_to_album) as MaterialButton?
        val titleText = ViewBindings.findChildViewById(root, R.id.txt_title) as AppCompatTextView?

        val missingId = when {
            messageText == null -> R.id.txt_msg
            detailButton == null -> R.id.btn_detail
            sheetDivider == null -> R.id.controls_divider
            moveToAlbumButton == null -> R.id.btn_move_to_album
            titleText == null -> R.id.txt_title
            else -> return BottomSheetDeletePrivateBinding(
                sheetDivider,
                messageText,
                titleText,
                root as ConstraintLayout,
                detailButton,
                moveToAlbumButton,
            )
        }
        val name = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
