/*
 * Wraps a layout whose root is a FrameLayout with no child lookups. inflate builds the tree and
 * passes its root to bind, which casts it and stores it as both rootView and layout, so binding
 * fails only when the root is of another type.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;

/**
 * Holds the views of layout activity_media_pick.
 */
public final class ActivityMediaPickBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout layout;

    /**
     * Always 0 when built through bind; only a direct constructor call sets another value.
     */
    public final int variant;

    public ActivityMediaPickBinding(FrameLayout rootView, FrameLayout layout, int variant) {
        this.rootView = rootView;
        this.layout = layout;
        this.variant = variant;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMediaPickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMediaPickBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and then adds the view by hand, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_media_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMediaPickBinding bind(View rootView) {
        return new ActivityMediaPickBinding((FrameLayout) rootView, (FrameLayout) rootView, 0);
    }
}
