/*
 * Binds a layout holding cancel, save-copy and save-replace text buttons and a check box to final
 * fields, each looked up once by resource id. A caller either inflates the layout here, which
 * binds it at once, or binds a view it already inflated. A missing child view ends binding with an
 * exception.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Holds the views of layout bottom_sheet_save_photo_tips.
 */
public final class BottomSheetSavePhotoTipsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatTextView cancelButton;

    public final AppCompatTextView saveCopyButton;

    public final MaterialCheckBox checkBox;

    public final AppCompatTextView saveReplaceButton;

    public BottomSheetSavePhotoTipsBinding(ConstraintLayout rootView, AppCompatTextView cancelButton, AppCompatTextView saveCopyButton, MaterialCheckBox checkBox, AppCompatTextView saveReplaceButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.saveCopyButton = saveCopyButton;
        this.checkBox = checkBox;
        this.saveReplaceButton = saveReplaceButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetSavePhotoTipsBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is built without layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static BottomSheetSavePhotoTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards, so bind gets the layout's root
        // rather than the parent; attachToParent true needs a non-null parent.
        View root = inflater.inflate(2131558468, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetSavePhotoTipsBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id at the first view that is
        // absent and skips the remaining lookups.
        missingId: {
            id = 2131361956;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = 2131362015;
            AppCompatTextView saveCopyButton = ViewBindings.findChildViewById(rootView, id);
            if (saveCopyButton == null) {
                break missingId;
            }
            id = 2131362598;
            MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = 2131362599;
            AppCompatTextView saveReplaceButton = ViewBindings.findChildViewById(rootView, id);
            if (saveReplaceButton == null) {
                break missingId;
            }
            // The cast fails with ClassCastException unless the root is a ConstraintLayout.
            return new BottomSheetSavePhotoTipsBinding((ConstraintLayout) rootView, cancelButton, saveCopyButton, checkBox, saveReplaceButton);
        }
        // Shows the resource name instead of the bare number in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
