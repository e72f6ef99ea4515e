/*
 * Inflates the text background menu layout and binds it into a LayoutMenuTextBackgroundBinding
 * holding the close button, backgroundText, alphaText, the color list and the alpha slider. invoke
 * inflates the layout unattached and adds the view to the container only when attach is true. bind
 * then resolves each child by resource ID in a fixed order. Any missing child stops binding with a
 * NullPointerException naming that resource. A root that is not a FrameLayout fails the cast.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LayoutMenuTextBackgroundBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.slider.Slider

object TextBackgroundMenuBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutMenuTextBackgroundBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): LayoutMenuTextBackgroundBinding {
        val view = layoutInflater.inflate(2131558602, container, false)
        // Attaching by hand keeps the inflated root as the view passed to bind; with attach true
        // and a null container the !! throws.
        if (attach) container!!.addView(view)
        return bind(view)
    }

    private fun bind(view: View): LayoutMenuTextBackgroundBinding {
        // i is reassigned before each lookup so the error message reports the ID that was not
        // found.
        var i = 2131361918
        val backgroundText = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131361997
        val colorRecycler = ViewBindings.findChildViewById<RecyclerView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362016
        // This is a presence check only; the text view is not kept in the binding.
        ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362017
        val alphaSlider = ViewBindings.findChildViewById<Slider>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362018
        val alphaText = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362079
        val closeImage = ViewBindings.findChildViewById<AppCompatImageView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        i = 2131362084
        // Likewise, the drag handle is required but not stored.
        ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, i) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(i)}"
        )
        val rootLayout = view as FrameLayout

        // The argument order must match the binding constructor; rootLayout fills the first two
        // parameters.
        return LayoutMenuTextBackgroundBinding(
            rootLayout,
            rootLayout,
            closeImage,
            backgroundText,
            alphaText,
            colorRecycler,
            alphaSlider
        )
    }
}
