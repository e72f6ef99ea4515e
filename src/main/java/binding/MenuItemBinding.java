/*
 * View binding for a menu-row layout. inflate builds the layout, and bind finds the text label and
 * the icon by id under the root. It returns a binding that holds them, with the root cast to
 * ConstraintLayout. If a child is absent, bind throws instead of returning a partial binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout item_bottom_navigate_menu.
 */
public final class MenuItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatTextView label;

    public final View icon;

    public MenuItemBinding(ConstraintLayout rootView, AppCompatTextView label, View icon) {
        this.rootView = rootView;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the root is added by hand when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(2131558526, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuItemBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a break out of this block leaves id naming the view that
        // was missing.
        missingId: {
            id = 2131362385;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = 2131362421;
            View icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            return new MenuItemBinding((ConstraintLayout) rootView, label, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
