/*
 * Inflates a layout with no parent and builds an ActivitySelectMediasBinding from it by looking up
 * six children by resource ID in a fixed nested order. The binding is returned only when all six
 * are present. An image view, a text view and a Guideline must exist, but only the RecyclerView,
 * toolbar and toolbar layout are passed to the binding. The id variable tracks the lookup in
 * progress, so a failure names the missing child.
 */
package app.media.collect

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import app.binding.ActivitySelectMediasBinding

internal object SelectMediaBindingInflater : (LayoutInflater) -> ActivitySelectMediasBinding {
    override fun invoke(p0: LayoutInflater): ActivitySelectMediasBinding {
        // With a null root and attachToRoot false, the view comes back without a parent.
        val view = p0.inflate(2131558442, null, false)
        var id = 2131362118
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362118) != null) {
            id = 2131362123
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362123) != null) {
                id = 2131362264
                if (ViewBindings.findChildViewById<Guideline>(view, 2131362264) != null) {
                    id = 2131362594
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362594)
                    if (recyclerView != null) {
                        id = 2131362801
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131362801)
                        if (toolbar != null) {
                            id = 2131362802
                            val toolbarLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362802)
                            if (toolbarLayout != null) {
                                // Throws ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                return ActivitySelectMediasBinding(view as ConstraintLayout, recyclerView, toolbar, toolbarLayout)
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. For example, a missing toolbar leaves id at
        // 2131362801, and that ID's resource name goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
