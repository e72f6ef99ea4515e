/*
 * Inflates a layout with no parent and builds an ActivityMediaListBinding from it by looking up
 * fourteen children by resource ID in a fixed order. Each lookup sits inside the previous one's
 * null check, so the binding is returned only when every child is found. An image view and a
 * Guideline must exist but are not passed to the binding. The var id always holds the ID of the
 * lookup in progress, so a missing child sends control to the error path, which reports that ID's
 * resource name. The object is itself the inflate function and fits any (LayoutInflater) ->
 * ActivityMediaListBinding parameter.
 */
package app.media.collect

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.brivinor.photoeditor.databinding.ActivityMediaListBinding

internal object MediaListBindingInflater : (LayoutInflater) -> ActivityMediaListBinding {

    /**
     * Either returns a complete binding or throws; it never returns null or a partly filled
     * binding.
     */
    override fun invoke(p0: LayoutInflater): ActivityMediaListBinding {
        // With a null root and attachToRoot false, the view is returned unattached and the caller
        // must add it to a parent.
        val view = p0.inflate(2131558435, null, false)
        // Each step sets this just before its own lookup, so after a failure it names the child
        // that was absent. For example, if emptyText is missing, id is 2131362123 when control
        // reaches the throw.
        var id = 2131361843
        val bottomLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131361843)
        if (bottomLayout != null) {
            id = 2131361868
            val fabButton = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(view, 2131361868)
            if (fabButton != null) {
                id = 2131362110
                val secondaryToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131362110)
                if (secondaryToolbar != null) {
                    id = 2131362111
                    val secondaryToolbarLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362111)
                    if (secondaryToolbarLayout != null) {
                        id = 2131362118
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362118) != null) {
                            id = 2131362119
                            val emptyLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131362119)
                            if (emptyLayout != null) {
                                id = 2131362123
                                val emptyText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362123)
                                if (emptyText != null) {
                                    id = 2131362264
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362264) != null) {
                                        id = 2131362300
                                        val emptyButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362300)
                                        if (emptyButton != null) {
                                            id = 2131362383
                                            val firstRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362383)
                                            if (firstRecyclerView != null) {
                                                id = 2131362594
                                                val secondRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362594)
                                                if (secondRecyclerView != null) {
                                                    id = 2131362741
                                                    val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131362741)
                                                    if (refreshLayout != null) {
                                                        id = 2131362801
                                                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131362801)
                                                        if (toolbar != null) {
                                                            id = 2131362802
                                                            val toolbarLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362802)
                                                            if (toolbarLayout != null) {
                                                                // The root cast throws ClassCastException instead of
                                                                // the missing-view error if the layout's root is not
                                                                // a ConstraintLayout. The argument order must match
                                                                // the binding constructor's parameters.
                                                                return ActivityMediaListBinding(
                                                                    view as ConstraintLayout, bottomLayout,
                                                                    fabButton, secondaryToolbar, secondaryToolbarLayout,
                                                                    emptyLayout, emptyText, emptyButton,
                                                                    firstRecyclerView, secondRecyclerView, refreshLayout,
                                                                    toolbar, toolbarLayout
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the recorded id into
        // a readable resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
