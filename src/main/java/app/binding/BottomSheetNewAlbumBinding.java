/*
 * Binds the views of the bottom_sheet_new_album layout. inflate builds the view tree, and bind
 * finds eight required children: an edit field, two buttons, an image, a plain view, a divider and
 * two texts. The constructor stores them without aliases. Lookup stops at the first missing ID and
 * throws with that ID's resource name, so a partly filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

/**
 * Holds the views of layout bottom_sheet_new_album.
 */
public final class BottomSheetNewAlbumBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatEditText editText;

    public final MaterialButton button;

    public final AppCompatImageView imageView;

    public final MaterialButton secondButton;

    public final View spaceView;

    public final MaterialDivider divider;

    public final AppCompatTextView titleView;

    public final AppCompatTextView messageView;

    /**
     * Assigns each view to its field without checks. Several parameters share a type, so the
     * argument order in bind must match this parameter order.
     */
    public BottomSheetNewAlbumBinding(ConstraintLayout rootView, AppCompatEditText editText, MaterialButton button, AppCompatImageView imageView, MaterialButton secondButton, View spaceView, MaterialDivider divider, AppCompatTextView titleView, AppCompatTextView messageView) {
        this.rootView = rootView;
        this.editText = editText;
        this.button = button;
        this.imageView = imageView;
        this.secondButton = secondButton;
        this.spaceView = spaceView;
        this.divider = divider;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetNewAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetNewAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout params but without attaching, so bind always receives
        // the layout root. If attachToParent is true, the root is then added to parent, which must
        // be non-null.
        View root = inflater.inflate(2131558467, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each required child in turn. id stays at the value being searched, so the throw after
     * the block reports exactly the view that was missing.
     */
    public static BottomSheetNewAlbumBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361876;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = 2131361954;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = 2131361981;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = 2131362026;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            id = 2131362077;
            // Any View subclass at this ID satisfies this lookup, unlike the typed lookups around
            // it; the view only has to exist.
            View spaceView = ViewBindings.findChildViewById(rootView, id);
            if (spaceView == null) {
                break missingId;
            }
            id = 2131362105;
            // The view at this ID must be a MaterialDivider or subclass, or the typed assignment
            // throws ClassCastException before the null check.
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = 2131362129;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = 2131362797;
            AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }
            // All eight children were found; the cast requires the root to be a ConstraintLayout.
            return new BottomSheetNewAlbumBinding((ConstraintLayout) rootView, editText, button, imageView, secondButton, spaceView, divider, titleView, messageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException carrying the resource name of the
        // ID being searched when the lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
