/*
 * Inflates the canvas size menu layout into a CanvasSizeSheetBinding, failing fast on the first
 * required child that is missing. Five children are checked by id in a fixed order, and the drag
 * handle is only checked for presence and not stored. The lookup order differs from the
 * constructor order: the binding takes the image view, the first text view, the second text view
 * and then the recycler view.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CanvasSizeSheetBinding as LayoutMenuCanvasSizeBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.brivinor.photoeditor.R

class CanvasSizeBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> LayoutMenuCanvasSizeBinding {

    companion object {
        val INFLATER = CanvasSizeBindingInflater()
    }

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup,
        attachToParent: Boolean
    ): LayoutMenuCanvasSizeBinding {
        // Inflated unattached, so the parent only provides layout params; addView attaches it when
        // requested.
        val view = p1.inflate(R.layout.layout_menu_canvas_size, p2, false)
        if (attachToParent) p2.addView(view)
        val rootView = view as FrameLayout
        // missingId always holds the id of the lookup about to run, so the exception names the
        // first child not found.
        var missingId = 2131361959
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131361959)
        if (recyclerView != null) {
            missingId = 2131362067
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362067)
            if (textView != null) {
                missingId = 2131362079
                val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362079)
                if (imageView != null) {
                    missingId = 2131362084
                    if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131362084) != null) {
                        missingId = 2131362603
                        val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362603)
                        if (secondTextView != null) {
                            return LayoutMenuCanvasSizeBinding(rootView, rootView, imageView, textView, secondTextView, recyclerView)
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
