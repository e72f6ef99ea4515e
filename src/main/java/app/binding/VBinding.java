/*
 * Binds a grid cell laid out in a ConstraintLayout: a count view, two shapeable images, a text
 * view and a plain image view. inflate hands its root to bind, which resolves five children in
 * order. bind either constructs the holder or throws with the name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.CheckCountView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of layout item_media_grid.
 */
public final class VBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final CheckCountView countView;

    public final ShapeableImageView iconEnd;

    public final ShapeableImageView iconStart;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView divider;

    /**
     * iconEnd and iconStart are both ShapeableImageView, so swapping them here or in bind compiles
     * but flips which icon each field holds.
     */
    public VBinding(ConstraintLayout rootLayout, CheckCountView countView, ShapeableImageView iconEnd, ShapeableImageView iconStart, AppCompatTextView subtitleText, AppCompatImageView divider) {
        this.rootLayout = rootLayout;
        this.countView = countView;
        this.iconEnd = iconEnd;
        this.iconStart = iconStart;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static VBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here, and addView below runs only when attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(2131558547, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VBinding bind(View rootView) {
        int id;
        // When a child is missing, id still names it. For example, if countView and iconEnd are
        // found but iconStart is absent, id is left on the iconStart lookup and the message names
        // it.
        missingId: {
            id = 2131362021;
            CheckCountView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }
            id = 2131362024;
            ShapeableImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }
            id = 2131362288;
            ShapeableImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }
            id = 2131362844;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = 2131362847;
            AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the inflated root is a ConstraintLayout.
            return new VBinding((ConstraintLayout) rootView, countView, iconEnd, iconStart, subtitleText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
