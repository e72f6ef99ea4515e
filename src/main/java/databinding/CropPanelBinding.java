/*
 * Turns an inflated crop-and-rotate layout into typed view fields. inflate always inflates without
 * attaching, adds the root to the parent itself if asked, then calls bind. bind looks up nine
 * child ids in a fixed order and casts each one to the type of its matching constructor parameter.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.CropImageView;
import com.brivinor.photoeditor.view.EditMenuView;

/**
 * Holds the views of layout layout_photo_crop_rotate that CropPanel uses; its click ids are the
 * pinned ones CropPanel.onClick switches on.
 */
public final class CropPanelBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final CropImageView cropImageView;

    public final AppCompatImageView closeButton;

    public final AppCompatImageView confirmButton;

    public final LinearLayoutCompat bottomToolbar;

    public final EditMenuView resetButton;

    public final EditMenuView ratioButton;

    public final EditMenuView rotateItem;

    public final EditMenuView flipHorizontalItem;

    public final EditMenuView flipVerticalItem;

    public CropPanelBinding(ConstraintLayout root, CropImageView cropImageView, AppCompatImageView closeButton, AppCompatImageView confirmButton, LinearLayoutCompat bottomToolbar, EditMenuView resetButton, EditMenuView ratioButton, EditMenuView rotateItem, EditMenuView flipHorizontalItem, EditMenuView flipVerticalItem) {
        this.root = root;
        this.cropImageView = cropImageView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.bottomToolbar = bottomToolbar;
        this.resetButton = resetButton;
        this.ratioButton = ratioButton;
        this.rotateItem = rotateItem;
        this.flipHorizontalItem = flipHorizontalItem;
        this.flipVerticalItem = flipVerticalItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CropPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the item's own root, which bind
        // casts to ConstraintLayout. With attach true it would return the parent instead.
        View root = inflater.inflate(R.layout.layout_photo_crop_rotate, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropPanelBinding bind(View rootView) {
        // The order of the ids matches the constructor's view parameters after root. Index k fills
        // the k-th one, so views[3], crop_options_container, becomes bottomToolbar.
        int[] ids = {R.id.cropImageView, R.id.start_icon, R.id.end_icon, R.id.crop_options_container, R.id.reset_action,
                R.id.crop_mode_action, R.id.rotate_action, R.id.flip_horizontal_action, R.id.flip_vertical_action};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's descendants. A layout variant that lacks one
            // of these views yields null here.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The first missing id stops binding. getResourceName turns that id into its
                // resource name for the message.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast relies on the layout declaring that view with this class. A mismatch fails
        // here with ClassCastException, not later at use.
        return new CropPanelBinding((ConstraintLayout) rootView, (CropImageView) views[0], (AppCompatImageView) views[1],
                (AppCompatImageView) views[2], (LinearLayoutCompat) views[3], (EditMenuView) views[4], (EditMenuView) views[5],
                (EditMenuView) views[6], (EditMenuView) views[7], (EditMenuView) views[8]);
    }
}
