/*
 * Builds the move/copy album bottom-sheet binding from its layout by looking up six child views in
 * a fixed order. FACTORY exposes the private inflate function in the same (inflater, parent,
 * attach) shape as a generated binding's inflate, so callers can pass it wherever such a factory
 * is expected. The first required view that cannot be found stops the lookup and is reported by
 * its resource name.
 */
package app.mediadetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.BottomSheetMoveCopyAlbumBinding
import com.brivinor.photoeditor.view.AlbumGroupPreview

object AlbumMoveCopyInflater {
    val FACTORY: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetMoveCopyAlbumBinding = ::inflate
}

private fun inflate(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
): BottomSheetMoveCopyAlbumBinding {
    // The layout is always inflated unattached; attaching is done by hand below so the caller's
    // flag is still honoured.
    val root: View = inflater.inflate(2131558466, parent, false)
    if (attachToParent) {
        // Precondition: parent must be non-null whenever attachToParent is true.
        parent!!.addView(root)
    }
    // id is updated before each lookup, so after any failed check it holds the ID of the view that
    // was missing.
    var id = 2131361877
    val albumPreview = ViewBindings.findChildViewById<AlbumGroupPreview>(root, 2131361877)
    if (albumPreview != null) {
        id = 2131361881
        // This text view is only checked for presence; it is not passed into the binding.
        if (ViewBindings.findChildViewById<AppCompatTextView>(root, 2131361881) != null) {
            id = 2131361987
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131361987)
            if (iconView != null) {
                id = 2131362315
                val titleText = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131362315)
                if (titleText != null) {
                    id = 2131362594
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131362594)
                    if (recyclerView != null) {
                        id = 2131362797
                        val actionText = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131362797)
                        if (actionText != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws.
                            return BottomSheetMoveCopyAlbumBinding(
                                root as ConstraintLayout,
                                albumPreview,
                                iconView,
                                titleText,
                                recyclerView,
                                actionText
                            )
                        }
                    }
                }
            }
        }
    }
    // For example, if the RecyclerView lookup fails, id still holds that view's ID, and the
    // exception names that resource.
    val resourceName = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
