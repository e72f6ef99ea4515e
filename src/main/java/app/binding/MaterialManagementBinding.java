/*
 * Inflates the material management screen and holds its toolbar, list and empty-state text next to
 * the root ConstraintLayout. There is a single inflate method and no bind method or parent
 * overload. That method performs the lookups inline with nested checks and throws a
 * NullPointerException naming the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of layout activity_material_management: the toolbar, the material grid and the
 * empty hint.
 */
public final class MaterialManagementBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final MaterialToolbar toolbar;

    public final RecyclerView recyclerView;

    public final AppCompatTextView emptyView;

    public MaterialManagementBinding(ConstraintLayout rootView, MaterialToolbar toolbar, RecyclerView recyclerView, AppCompatTextView emptyView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MaterialManagementBinding inflate(LayoutInflater inflater) {
        // The root is inflated with no parent and is never attached here, so the caller must place
        // it.
        View root = inflater.inflate(R.layout.activity_material_management, null, false);
        // id is reassigned just before each lookup, so the throw at the end names the failed step.
        // For example, if toolbar is found but recycler_list is not, id is left at recycler_list
        // and that name appears in the message.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar != null) {
            id = R.id.recycler_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                id = R.id.empty_view;
                AppCompatTextView emptyView = ViewBindings.findChildViewById(root, id);
                if (emptyView != null) {
                    // Reached only when all three views are present. It also requires the root to
                    // be a ConstraintLayout.
                    return new MaterialManagementBinding((ConstraintLayout) root, toolbar, recyclerView, emptyView);
                }
            }
        }
        // Reached whenever any nested check fails.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
