/*
 * Inflates the new-album bottom sheet layout and binds its eight child views, with the inflater,
 * parent and attach-flag signature of a view binding inflate function. The children are looked up
 * one after another with ViewBindings.findChildViewById, and id is updated before each lookup.
 * When a view is absent, the chain stops and the exception names the resource of the first view
 * not found. The root view is cast to ConstraintLayout for the binding.
 */
package app.album3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import app.binding.BottomSheetNewAlbumBinding

object NewAlbumBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetNewAlbumBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): BottomSheetNewAlbumBinding {
        // The view is always inflated unattached. When attachToParent is true, it is added by
        // hand, and parent must then be non-null or the !! throws NullPointerException.
        val view = inflater.inflate(2131558467, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // id holds the lookup in progress, so after a failed lookup it still names the view that
        // was not found.
        var id = 2131361876
        val editText = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
        if (editText != null) {
            id = 2131361954
            val button = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (button != null) {
                id = 2131361981
                val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (imageView != null) {
                    id = 2131362026
                    val secondButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                    if (secondButton != null) {
                        id = 2131362077
                        val spaceView = ViewBindings.findChildViewById<View>(view, id)
                        if (spaceView != null) {
                            id = 2131362105
                            val divider = ViewBindings.findChildViewById<MaterialDivider>(view, id)
                            if (divider != null) {
                                id = 2131362129
                                val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (titleView != null) {
                                    id = 2131362797
                                    val messageView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (messageView != null) {
                                        // Reached only when all eight children exist; a root that
                                        // is not a ConstraintLayout throws ClassCastException
                                        // here.
                                        return BottomSheetNewAlbumBinding(
                                            view as ConstraintLayout, editText, button, imageView,
                                            secondButton, spaceView, divider, titleView, messageView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id left by the failed lookup into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        // The missing view is reported as a NullPointerException whose message carries that
        // resource name.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
