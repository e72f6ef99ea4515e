/*
 * Binds a NestedScrollableHost root to a RecyclerView found inside it. inflate builds the layout,
 * optionally attaches it, then looks the list up by id before wrapping both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.NestedScrollableHost;

public final class NestedListBinding implements androidx.viewbinding.ViewBinding {
    public final NestedScrollableHost host;

    public final RecyclerView list;

    public NestedListBinding(NestedScrollableHost host, RecyclerView list) {
        this.host = host;
        this.list = list;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.host;
    }

    /** The layout is fragment_background_color: a NestedScrollableHost holding one grid of six columns. */
    public static NestedListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_background_color, parent, false);
        // Attachment happens before the list lookup, and parent must be non-null when
        // attachToParent is true.
        if (attachToParent) parent.addView(root);
        // The root is cast to NestedScrollableHost, and the list comes from findViewById on that
        // root rather than from ViewBindings.
        return new NestedListBinding((NestedScrollableHost) root, root.findViewById(R.id.background_color_list));
    }
}
