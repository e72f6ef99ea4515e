/*
 * Binds the views of the item_canvas_size layout. inflate builds the view tree, and bind requires
 * an icon, a frame container and a title among the root's descendants. bind throws with the name
 * of the first missing one; otherwise the constructor stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout item_canvas_size.
 */
public final class CanvasSizeBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView icon;

    public final FrameLayout container;

    public final AppCompatTextView title;

    public CanvasSizeBinding(ConstraintLayout rootView, AppCompatImageView icon, FrameLayout container, AppCompatTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CanvasSizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CanvasSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root. It is added to
        // parent only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(2131558527, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first, so a failing lookup leaves the missing view's ID for the message.
     * The root itself must be a ConstraintLayout.
     */
    public static CanvasSizeBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362347;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = 2131362677;
            // The container must be a FrameLayout or subclass; another class at this ID throws
            // ClassCastException from the typed assignment.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = 2131362679;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new CanvasSizeBinding((ConstraintLayout) rootView, icon, container, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
