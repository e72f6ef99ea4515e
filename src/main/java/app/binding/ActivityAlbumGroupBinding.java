/*
 * Wraps an inflated screen layout and exposes each required child view as a public final field, so
 * callers read views without calling findViewById themselves. inflate parses the layout and hands
 * its root to bind. bind looks up every child by id, stops at the first one it cannot find and
 * throws, or else builds the binding through the constructor. rootView and rootLayout both end up
 * holding the same root view, and every field is set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Holds the views of layout activity_album_group.
 */
public final class ActivityAlbumGroupBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind passes the root view here and again as rootLayout, so both fields
     * point at one object.
     */
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat bottomLayout;

    public final ExtendedFloatingActionButton floatingButton;

    public final MaterialToolbar selectionToolbar;

    public final FrameLayout selectionLayout;

    public final LinearLayoutCompat emptyLayout;

    public final AppCompatTextView emptyText;

    public final MaterialButton emptyButton;

    public final RecyclerView recycler;

    public final RecyclerView recyclerView;

    public final ConstraintLayout rootLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final MaterialToolbar toolbar;

    public final FrameLayout toolbarLayout;

    /**
     * Stores each argument unchanged. bind calls this with the root view in both the rootView and
     * rootLayout positions, in this parameter order.
     */
    public ActivityAlbumGroupBinding(ConstraintLayout rootView, LinearLayoutCompat bottomLayout, ExtendedFloatingActionButton floatingButton, MaterialToolbar selectionToolbar, FrameLayout selectionLayout, LinearLayoutCompat emptyLayout, AppCompatTextView emptyText, MaterialButton emptyButton, RecyclerView recycler, RecyclerView recyclerView, ConstraintLayout rootLayout, SwipeRefreshLayout refreshLayout, MaterialToolbar toolbar, FrameLayout toolbarLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.floatingButton = floatingButton;
        this.selectionToolbar = selectionToolbar;
        this.selectionLayout = selectionLayout;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.emptyButton = emptyButton;
        this.recycler = recycler;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static ActivityAlbumGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAlbumGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that match it.
        // Attaching is always false here and is done by addView below, so bind receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(2131558428, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, since addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in id, so when a view is null the break leaves id naming
     * that view. Lookups run in field order, and the first missing view is the one reported.
     * findChildViewById searches under rootView, so the root itself is never matched by an id.
     */
    public static ActivityAlbumGroupBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361843;
            LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = 2131361868;
            ExtendedFloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingButton == null) {
                break missingId;
            }
            id = 2131362110;
            MaterialToolbar selectionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (selectionToolbar == null) {
                break missingId;
            }
            id = 2131362111;
            FrameLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectionLayout == null) {
                break missingId;
            }
            id = 2131362119;
            LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = 2131362123;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = 2131362300;
            MaterialButton emptyButton = ViewBindings.findChildViewById(rootView, id);
            if (emptyButton == null) {
                break missingId;
            }
            id = 2131362383;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = 2131362594;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131362741;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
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
            // The root is cast to ConstraintLayout, so binding a view of another type throws
            // ClassCastException rather than the missing-view error.
            return new ActivityAlbumGroupBinding((ConstraintLayout) rootView, bottomLayout, floatingButton, selectionToolbar, selectionLayout, emptyLayout, emptyText, emptyButton, recycler, recyclerView, (ConstraintLayout) rootView, refreshLayout, toolbar, toolbarLayout);
        }
        // Reached only through a break: id still holds the id that found no view, and it is turned
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
