/*
 * Holds the media selection screen's root, list, toolbar and toolbar frame. inflate creates the
 * layout detached, optionally adds it to the parent and passes the root to bind. bind looks up the
 * three children by resource id and throws at the first one absent, naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of layout activity_select_medias.
 */
public final class ActivitySelectMediasBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    public final FrameLayout toolbarLayout;

    public ActivitySelectMediasBinding(ConstraintLayout rootView, RecyclerView recyclerView, MaterialToolbar toolbar, FrameLayout toolbarLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectMediasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectMediasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The number is passed as the layout resource. attachToRoot is always false, so the
        // returned view is the layout's root, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(2131558442, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectMediasBinding bind(View rootView) {
        int id;
        // id is set before each lookup and left unchanged on a miss, so the message after the
        // block names the missing view, not a later one.
        missingId: {
            id = 2131362594;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131362801;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = 2131362802;
            FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The root is cast unchecked, so any other root type throws ClassCastException.
            return new ActivitySelectMediasBinding((ConstraintLayout) rootView, recyclerView, toolbar, toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
