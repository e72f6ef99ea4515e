/*
 * View binding for the media-list screen. inflate creates the layout, and bind resolves twelve
 * required child views by id: two toolbars with their frames, an empty-state group, two recycler
 * views, a swipe-refresh layout, a bottom layout and a floating action button. Every field is
 * final and set once in the constructor, so a binding always refers to the views of the one tree
 * it was bound from. Lookups run in declaration order, and the first absent view aborts the bind
 * with a NullPointerException naming it; no partially bound object is returned.
 */
package com.brivinor.photoeditor.databinding;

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
 * Holds the views of layout activity_media_list.
 */
public final class ActivityMediaListBinding implements ViewBinding {

    /**
     * The layout's root, also returned by getRoot; bind casts the view it is given to this type.
     */
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat bottomLayout;

    public final ExtendedFloatingActionButton fabButton;

    public final MaterialToolbar secondaryToolbar;

    public final FrameLayout secondaryToolbarLayout;

    public final LinearLayoutCompat emptyLayout;

    public final AppCompatTextView emptyText;

    public final MaterialButton emptyButton;

    public final RecyclerView firstRecyclerView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final MaterialToolbar toolbar;

    public final FrameLayout toolbarLayout;

    /**
     * Stores the views as given without checking them; bind is the path that verifies each one
     * exists before calling this.
     */
    public ActivityMediaListBinding(ConstraintLayout rootView, LinearLayoutCompat bottomLayout, ExtendedFloatingActionButton fabButton, MaterialToolbar secondaryToolbar, FrameLayout secondaryToolbarLayout, LinearLayoutCompat emptyLayout, AppCompatTextView emptyText, MaterialButton emptyButton, RecyclerView firstRecyclerView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, MaterialToolbar toolbar, FrameLayout toolbarLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.fabButton = fabButton;
        this.secondaryToolbar = secondaryToolbar;
        this.secondaryToolbarLayout = secondaryToolbarLayout;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.emptyButton = emptyButton;
        this.firstRecyclerView = firstRecyclerView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from one and is not attached anywhere.
     */
    public static ActivityMediaListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMediaListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params; when
        // attachToParent is true the root is added by addView, which then needs a non-null parent.
        View root = inflater.inflate(2131558435, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMediaListBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block past the return to the throw below,
        // with id still holding that lookup's value: if emptyText is missing, the exception names
        // its id rather than a later one.
        missingId: {
            id = 2131361843;
            LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = 2131361868;
            ExtendedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
            if (fabButton == null) {
                break missingId;
            }
            id = 2131362110;
            MaterialToolbar secondaryToolbar = ViewBindings.findChildViewById(rootView, id);
            if (secondaryToolbar == null) {
                break missingId;
            }
            id = 2131362111;
            FrameLayout secondaryToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondaryToolbarLayout == null) {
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
            RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (firstRecyclerView == null) {
                break missingId;
            }
            // This is the same id value as the recycler in ActivityEditPhotoBinding;
            // findChildViewById searches only below the given root, so each layout resolves its
            // own view.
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
            // The root is cast rather than looked up, so a view that is not a ConstraintLayout
            // makes bind throw ClassCastException.
            return new ActivityMediaListBinding((ConstraintLayout) rootView, bottomLayout, fabButton, secondaryToolbar, secondaryToolbarLayout, emptyLayout, emptyText, emptyButton, firstRecyclerView, recyclerView, refreshLayout, toolbar, toolbarLayout);
        }
        // getResourceName gives the missing id's package:type/entry name for the message; it
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
