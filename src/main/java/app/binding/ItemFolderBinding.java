/*
 * Holds the views of one album card as final fields, with container as the root. Nothing here
 * inflates or looks up views: callers pass all eight views to the constructor, and none of the
 * arguments is checked for null.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * One album card of the private gallery (item_locker_folder).
 */
public final class ItemFolderBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout container;

    public final AppCompatTextView nameText;

    public final MaterialCardView card;

    public final MaterialCheckBox checkbox;

    public final View checkboxOverlay;

    public final ShapeableImageView thumbnail;

    public final AppCompatImageView folderIcon;

    public final AppCompatTextView countText;

    /**
     * Arguments are stored as given, in parameter order, so swapping two arguments of the same
     * type, such as nameText and countText, compiles without error.
     */
    public ItemFolderBinding(ConstraintLayout container, AppCompatTextView nameText, MaterialCardView card,
                             MaterialCheckBox checkbox, View checkboxOverlay, ShapeableImageView thumbnail,
                             AppCompatImageView folderIcon, AppCompatTextView countText) {
        this.container = container;
        this.nameText = nameText;
        this.card = card;
        this.checkbox = checkbox;
        this.checkboxOverlay = checkboxOverlay;
        this.thumbnail = thumbnail;
        this.folderIcon = folderIcon;
        this.countText = countText;
    }

    /**
     * Returns container, the first constructor argument, as the root of the item.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.container;
    }
}
