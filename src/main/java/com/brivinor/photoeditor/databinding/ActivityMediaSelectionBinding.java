/*
 * Binds a ConstraintLayout-rooted screen holding two RecyclerViews, a toolbar, an ExpandableLayout
 * and several text, image and frame views. The inflate overloads create the tree, optionally
 * attach it, and always finish in bind, which looks up nine required children in a fixed order.
 * The first child found missing stops binding with an exception that names that view's resource,
 * so a binding returned by bind has every field non-null.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.expand.ExpandableLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of layout activity_media_selection.
 */
public final class ActivityMediaSelectionBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView albumList;

    public final AppCompatCheckedTextView bucketSelector;

    public final FrameLayout contentContainer;

    public final AppCompatImageView imageView;

    public final AppCompatTextView bucketNameText;

    public final ExpandableLayout expandable;

    public final RecyclerView mediaRecycler;

    public final MaterialToolbar toolbar;

    public final FrameLayout contentLayout;

    public ActivityMediaSelectionBinding(ConstraintLayout rootView, RecyclerView albumList, AppCompatCheckedTextView bucketSelector, FrameLayout contentContainer, AppCompatImageView imageView, AppCompatTextView bucketNameText, ExpandableLayout expandable, RecyclerView mediaRecycler, MaterialToolbar toolbar, FrameLayout contentLayout) {
        this.rootView = rootView;
        this.albumList = albumList;
        this.bucketSelector = bucketSelector;
        this.contentContainer = contentContainer;
        this.imageView = imageView;
        this.bucketNameText = bucketNameText;
        this.expandable = expandable;
        this.mediaRecycler = mediaRecycler;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout params generated from a parent and is never
     * attached.
     */
    public static ActivityMediaSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMediaSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. The view is then added by hand, which requires a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_media_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMediaSelectionBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each null lookup breaks out of this labeled block and skips the return, leaving control
        // at the exception below.
        missingId: {
            id = 2131361880;
            // findChildViewById searches the descendants of rootView through its children, not
            // rootView itself, and yields null when nothing matches.
            RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
            if (albumList == null) {
                break missingId;
            }
            id = 2131361882;
            AppCompatCheckedTextView bucketSelector = ViewBindings.findChildViewById(rootView, id);
            if (bucketSelector == null) {
                break missingId;
            }
            id = 2131362010;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = 2131362118;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = 2131362123;
            AppCompatTextView bucketNameText = ViewBindings.findChildViewById(rootView, id);
            if (bucketNameText == null) {
                break missingId;
            }
            id = 2131362183;
            ExpandableLayout expandable = ViewBindings.findChildViewById(rootView, id);
            if (expandable == null) {
                break missingId;
            }
            id = 2131362594;
            RecyclerView mediaRecycler = ViewBindings.findChildViewById(rootView, id);
            if (mediaRecycler == null) {
                break missingId;
            }
            id = 2131362801;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = 2131362802;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeeded; the root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityMediaSelectionBinding((ConstraintLayout) rootView, albumList, bucketSelector, contentContainer, imageView, bucketNameText, expandable, mediaRecycler, toolbar, contentLayout);
        }
        // Turns the failing id into its resource name for the message. For example, if the toolbar
        // lookup returns null, id still holds the value set just before that lookup, and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
