/*
 * Builds the trash screen's binding. It inflates the layout with no parent, then looks up each
 * required child by ID in a fixed order. The root is cast to ConstraintLayout and passed to
 * TrashBinding with every child found. If any lookup fails, a NullPointerException names the first
 * missing resource. The guideline must be present, but it is not kept in the binding.
 */
package trash

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import app.binding.TrashBinding
import androidx.viewbinding.ViewBindings

/**
 * A singleton that can be passed anywhere a (LayoutInflater) -> TrashBinding function is expected.
 */
object ActivityTrashBindingInflater : (LayoutInflater) -> TrashBinding {
    override fun invoke(inflater: LayoutInflater): TrashBinding {
        // No parent is given, so the root's layout params are not set against a container, and the
        // root is returned unattached.
        val rootView = inflater.inflate(2131558447, null, false)
        val actionLayout = ViewBindings.findChildViewById(rootView, 2131361843) as LinearLayoutCompat?
            ?: rootView.missing(2131361843)
        val emptyLayout = ViewBindings.findChildViewById(rootView, 2131362046) as LinearLayoutCompat?
            ?: rootView.missing(2131362046)
        val emptyText = ViewBindings.findChildViewById(rootView, 2131362047) as AppCompatTextView?
            ?: rootView.missing(2131362047)
        val editToolbar = ViewBindings.findChildViewById(rootView, 2131362110) as MaterialToolbar?
            ?: rootView.missing(2131362110)
        val editToolbarContainer = ViewBindings.findChildViewById(rootView, 2131362111) as FrameLayout?
            ?: rootView.missing(2131362111)
        val editBackButton = ViewBindings.findChildViewById(rootView, 2131362118) as AppCompatImageView?
            ?: rootView.missing(2131362118)
        val editCountText = ViewBindings.findChildViewById(rootView, 2131362120) as AppCompatTextView?
            ?: rootView.missing(2131362120)
        val editNum = ViewBindings.findChildViewById(rootView, 2131362123) as AppCompatTextView?
            ?: rootView.missing(2131362123)
        // The guideline is only checked for existence. A missing guideline still throws, even
        // though nothing else uses it here.
        if (ViewBindings.findChildViewById(rootView, 2131362264) as Guideline? == null) {
            rootView.missing(2131362264)
        }
        val restoreButton = ViewBindings.findChildViewById(rootView, 2131362544) as AppCompatTextView?
            ?: rootView.missing(2131362544)
        val recyclerView = ViewBindings.findChildViewById(rootView, 2131362594) as RecyclerView?
            ?: rootView.missing(2131362594)
        val deleteButton = ViewBindings.findChildViewById(rootView, 2131362604) as AppCompatTextView?
            ?: rootView.missing(2131362604)
        val swipeRefreshLayout = ViewBindings.findChildViewById(rootView, 2131362741) as SwipeRefreshLayout?
            ?: rootView.missing(2131362741)
        val toolbar = ViewBindings.findChildViewById(rootView, 2131362801) as MaterialToolbar?
            ?: rootView.missing(2131362801)
        val toolbarContainer = ViewBindings.findChildViewById(rootView, 2131362802) as FrameLayout?
            ?: rootView.missing(2131362802)
        // The root must be a ConstraintLayout, or this cast throws.
        return TrashBinding(rootView as ConstraintLayout, actionLayout, emptyLayout, emptyText, editToolbar, editToolbarContainer, editBackButton, editCountText, editNum, restoreButton, recyclerView, deleteButton, swipeRefreshLayout, toolbar, toolbarContainer)
    }

    /**
     * The return type is Nothing, so each elvis branch above counts as non-null and every child
     * keeps its exact view type.
     */
    private fun View.missing(id: Int): Nothing{
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
