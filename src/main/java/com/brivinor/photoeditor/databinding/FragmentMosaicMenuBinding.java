/*
 * Binds a layout whose root is a NestedScrollableHost holding one required RecyclerView. bind
 * either returns a binding with both views or throws, naming the missing list's resource.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.NestedScrollableHost;

/**
 * Holds the views of layout fragment_mosaic_menu.
 */
public final class FragmentMosaicMenuBinding implements ViewBinding {

    public final NestedScrollableHost rootView;

    public final RecyclerView list;

    public FragmentMosaicMenuBinding(NestedScrollableHost rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    public static FragmentMosaicMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMosaicMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand only when asked, so a non-null parent is needed
        // when attachToParent is true.
        View root = inflater.inflate(2131558508, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMosaicMenuBinding bind(View rootView) {
        // Set before the lookup so that, after a break, it gives the resource name reported below.
        int id;
        missingId: {
            id = 2131362425;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // The root is cast only after the lookup succeeds; a root of another type throws
            // ClassCastException.
            return new FragmentMosaicMenuBinding((NestedScrollableHost) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
