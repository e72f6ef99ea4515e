/*
 * Binds a FrameLayout-rooted layout with a single required RecyclerView stored as list. inflate
 * hands the tree to bind, which returns the binding or throws, naming the missing view's resource.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout fragment_text_font.
 */
public final class FragmentTextFontBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final RecyclerView list;

    public FragmentTextFontBinding(FrameLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTextFontBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTextFontBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding by hand means attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(2131558512, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTextFontBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362235;
            // Searches below the root only; a null result breaks to the exception rather than
            // returning a binding with a null list.
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // A root that is not a FrameLayout throws ClassCastException here.
            return new FragmentTextFontBinding((FrameLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
