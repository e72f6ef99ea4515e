/*
 * Builds a MenuItemBinding for one bottom-menu row by inflating its layout and finding the label
 * and icon children, failing at once if either is absent. One shared instance serves as
 * BottomMenuAdapter's inflate function.
 */
package app.editor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.MenuItemBinding
import androidx.viewbinding.ViewBindings

class BottomNavigateMenuInflater : (LayoutInflater, ViewGroup?, Boolean) -> MenuItemBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): MenuItemBinding {
        // The view is inflated detached and added by hand when p3 is true, which then requires p2
        // to be non-null.
        val rootView = p1.inflate(2131558526, p2, false)
        if (p3) {
            p2!!.addView(rootView)
        }
        // A missing child throws a NullPointerException naming its resource, rather than leaving a
        // null binding field.
        val label = ViewBindings.findChildViewById(rootView, 2131362385) as AppCompatTextView?
        if (label == null) {
            val missingId =
                rootView.resources.getResourceName(2131362385)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val icon = ViewBindings.findChildViewById<android.view.View>(rootView, 2131362421)
        if (icon == null) {
            val missingId =
                rootView.resources.getResourceName(2131362421)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        return MenuItemBinding(rootView as ConstraintLayout, label, icon)
    }

    companion object {
        val INFLATOR = BottomNavigateMenuInflater()
    }

}
