/*
 * Binds an inflated item_folder layout to eight typed views: the root as container plus seven
 * children found by resource id. It follows the same labelled-block pattern as ItemAlbumBinding,
 * with an AlbumGroupView first and a FrameLayout in place of the cover image. Five of its ids are
 * the same values ItemAlbumBinding uses for nameText, checkBox, selectedMask, countText and
 * checkMark. Code that touches only those fields therefore finds the same ids in either row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.AlbumGroupView;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Holds the views of layout item_folder.
 */
public final class ItemFolderBinding implements ViewBinding {

    public final ConstraintLayout container;

    public final AlbumGroupView groupView;

    public final AppCompatTextView nameText;

    public final MaterialCheckBox checkBox;

    public final View selectedMask;

    public final FrameLayout coverFrame;

    public final AppCompatTextView countText;

    public final View checkMark;

    public ItemFolderBinding(ConstraintLayout container, AlbumGroupView groupView, AppCompatTextView nameText, MaterialCheckBox checkBox, View selectedMask, FrameLayout coverFrame, AppCompatTextView countText, View checkMark) {
        this.container = container;
        this.groupView = groupView;
        this.nameText = nameText;
        this.checkBox = checkBox;
        this.selectedMask = selectedMask;
        this.coverFrame = coverFrame;
        this.countText = countText;
        this.checkMark = checkMark;
    }

    @Override
    public ConstraintLayout getRoot() {
        return container;
    }

    /**
     * Inflates with no parent and no attach. The root's layout_ attributes are dropped until an
     * adapter or caller gives it layout params.
     */
    public static ItemFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the row's root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.item_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFolderBinding bind(View rootView) {
        int id;
        // Every lookup records its id before searching, so a break leaves id naming the first view
        // that was not found.
        missingId: {
            // The ids are checked in ascending order. If the first two lookups succeed and the
            // third comes back null, the error reports the third id.
            id = 2131361878;
            AlbumGroupView groupView = ViewBindings.findChildViewById(rootView, id);
            if (groupView == null) {
                break missingId;
            }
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
            id = 2131362293;
            FrameLayout coverFrame = ViewBindings.findChildViewById(rootView, id);
            if (coverFrame == null) {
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
            // This is reached only when all seven lookups succeeded. The root must be a
            // ConstraintLayout or the cast fails.
            return new ItemFolderBinding((ConstraintLayout) rootView, groupView, nameText, checkBox, selectedMask, coverFrame, countText, checkMark);
        }
        // Only a break reaches this line. The stored id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
