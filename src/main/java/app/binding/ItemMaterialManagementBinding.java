/*
 * Binds an item with a ConstraintLayout root, a selection icon and a shaped thumbnail. inflate
 * creates the tree, and bind finds selectButton and then thumbnail. A binding is returned only
 * when both exist; otherwise bind throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of layout item_material_management.
 */
public final class ItemMaterialManagementBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView selectButton;

    public final ShapeableImageView thumbnail;

    public ItemMaterialManagementBinding(ConstraintLayout rootView, AppCompatImageView selectButton, ShapeableImageView thumbnail) {
        this.rootView = rootView;
        this.selectButton = selectButton;
        this.thumbnail = thumbnail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMaterialManagementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because attach is false, the inflater returns the layout root; adding it to parent is then
     * done by hand, so a null parent is allowed only when attachToParent is false.
     */
    public static ItemMaterialManagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_material_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMaterialManagementBinding bind(View rootView) {
        int id;
        // If selectButton is absent, the thumbnail lookup never runs, so only the first missing
        // view is reported.
        missingId: {
            id = R.id.selectButton;
            AppCompatImageView selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast to succeed.
            return new ItemMaterialManagementBinding((ConstraintLayout) rootView, selectButton, thumbnail);
        }
        // The message uses the full resource name, e.g. <package>:id/thumbnail when only the
        // thumbnail is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
