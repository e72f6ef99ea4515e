/*
 * View binding for the photo-edit screen's layout. inflate builds the view tree from its layout
 * resource, and bind finds the layout's six required child views by id under that root. bind
 * checks them in a fixed order and stops at the first one absent, throwing with its resource name.
 * Otherwise it returns a binding whose getRoot is the ConstraintLayout root.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Holds the views of layout activity_edit_photo.
 */
public final class ActivityEditPhotoBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatTextView title;

    public final PhotoView photoView;

    public final RecyclerView recycler;

    public final AppCompatImageView iconStart;

    public final AppCompatTextView label;

    public final AppCompatImageView iconEnd;

    public ActivityEditPhotoBinding(ConstraintLayout rootView, AppCompatTextView title, PhotoView photoView, RecyclerView recycler, AppCompatImageView iconStart, AppCompatTextView label, AppCompatImageView iconEnd) {
        this.rootView = rootView;
        this.title = title;
        this.photoView = photoView;
        this.recycler = recycler;
        this.iconStart = iconStart;
        this.label = label;
        this.iconEnd = iconEnd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from one and is not attached anywhere.
     */
    public static ActivityEditPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEditPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; addView attaches the root when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(2131558429, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEditPhotoBinding bind(View rootView) {
        int id;
        // id is updated before every lookup, so on a break it holds the first missing view's id: a
        // layout lacking the recycler throws naming that id even if later views are also absent.
        missingId: {
            id = 2131361956;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = 2131362549;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }
            id = 2131362594;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = 2131362597;
            AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }
            id = 2131362623;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = 2131362827;
            AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }
            // The root itself is cast, not looked up, so bind throws ClassCastException if the
            // given view is not a ConstraintLayout.
            return new ActivityEditPhotoBinding((ConstraintLayout) rootView, title, photoView, recycler, iconStart, label, iconEnd);
        }
        // getResourceName turns the missing id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
