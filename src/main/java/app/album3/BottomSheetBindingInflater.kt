/*
 * Inflates the select-albums bottom sheet layout and builds its view binding by hand. The root is
 * always inflated unattached and is added to viewGroup only when attachToParent is true, so
 * viewGroup must be non-null in that case. Each required child is looked up by id, and a missing
 * one ends inflation through missingId with an exception that names the resource.
 */
package app.album3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.databinding.BottomSheetSelectAlbumsBinding
import com.brivinor.photoeditor.view.AlbumGroupPreview

object BottomSheetBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetSelectAlbumsBinding {
    override operator fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): BottomSheetSelectAlbumsBinding {
        val root = layoutInflater.inflate(R.layout.bottom_sheet_select_albums, viewGroup, false)
        if (attachToParent) viewGroup!!.addView(root)

        val btnConfirm = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btn_confirm)
            ?: missingId(root, R.id.btn_confirm)
        val preview = ViewBindings.findChildViewById<AlbumGroupPreview>(root, R.id.preview)
            ?: missingId(root, R.id.preview)
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_title)
            ?: missingId(root, R.id.tv_title)
        val btnCancel = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.btn_cancel)
            ?: missingId(root, R.id.btn_cancel)
        val tvSelectedCount = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_selected_count)
            ?: missingId(root, R.id.tv_selected_count)
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_back)
            ?: missingId(root, R.id.iv_back)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
            ?: missingId(root, R.id.recycler_view)
        // tv_label must be present but is not kept, because the binding constructor takes no such
        // view.
        ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_label)
            ?: missingId(root, R.id.tv_label)

        // Arguments must follow the constructor's order: cancel, back, title, count, root, list,
        // confirm and preview. The root is cast to ConstraintLayout, so the layout's top element
        // must be one.
        return BottomSheetSelectAlbumsBinding(
            btnCancel,
            ivBack,
            tvTitle,
            tvSelectedCount,
            root as ConstraintLayout,
            recyclerView,
            btnConfirm,
            preview
        )
    }

    /**
     * Returns Nothing, so it can stand on the right of ?: and leave each lookup with a non-null
     * type. getResourceName turns the id into its full resource name for the message.
     */
    fun missingId(root: View, id: Int): Nothing {
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
