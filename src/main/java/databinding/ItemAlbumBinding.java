/*
 * Binds an inflated item_album layout to seven typed views: the root as container and six children
 * found by resource id. bind checks the ids in ascending order inside a labelled block. A missing
 * view breaks out with its id still set, so the error names exactly the view that was absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of layout item_album.
 */
public final class ItemAlbumBinding implements ViewBinding {

    public final ConstraintLayout container;

    public final AppCompatTextView nameText;

    public final MaterialCheckBox checkBox;

    public final View selectedMask;

    public final ShapeableImageView coverImage;

    public final AppCompatTextView countText;

    public final View checkMark;

    public ItemAlbumBinding(ConstraintLayout container, AppCompatTextView nameText, MaterialCheckBox checkBox, View selectedMask, ShapeableImageView coverImage, AppCompatTextView countText, View checkMark) {
        this.container = container;
        this.nameText = nameText;
        this.checkBox = checkBox;
        this.selectedMask = selectedMask;
        this.coverImage = coverImage;
        this.countText = countText;
        this.checkMark = checkMark;
    }

    @Override
    public ConstraintLayout getRoot() {
        return container;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root's
     * layout_ attributes are dropped. Because attachToParent is false, the parent is never
     * touched.
     */
    public static ItemAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so inflate returns the item's root rather than a parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.item_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAlbumBinding bind(View rootView) {
        int id;
        // The labelled block gives every missing view a single exit. Each lookup stores its id
        // before searching, so after a break, id still names the view that was null.
        missingId: {
            // The ids are literal resource values checked in ascending order. If the first three
            // lookups succeed and the fourth returns null, id holds the fourth value when the
            // block ends.
            id = 2131361947;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = 2131361975;
            MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = 2131361978;
            View selectedMask = ViewBindings.findChildViewById(rootView, id);
            if (selectedMask == null) {
                break missingId;
            }
            id = 2131362023;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            id = 2131362378;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = 2131362520;
            View checkMark = ViewBindings.findChildViewById(rootView, id);
            if (checkMark == null) {
                break missingId;
            }
            // This is reached only when all six lookups found a view. The root is cast to
            // ConstraintLayout, so the layout's root must be one.
            return new ItemAlbumBinding((ConstraintLayout) rootView, nameText, checkBox, selectedMask, coverImage, countText, checkMark);
        }
        // Control reaches this only through a break. getResourceName maps the stored id to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
