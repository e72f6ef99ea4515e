/*
 * Binds the views of the bottom_sheet_media_pick layout. inflate builds the view tree, and bind
 * looks up six required children: two lists, a confirm button, two hint texts and a container.
 * bind throws on the first missing child, then the constructor stores them all. The constructor
 * also stores the container under a second field, so both fields refer to one view.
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
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout bottom_sheet_media_pick.
 */
public final class BottomSheetMediaPickBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView listCategory;

    public final MaterialButton confirmBtn;

    public final AppCompatTextView txtMaxSelectHint;

    public final RecyclerView listMediaPick;

    public final ConstraintLayout multiSelectContainer;

    public final AppCompatTextView txtSelectHint;

    // The same view as multiSelectContainer, under the name other callers read.
    public final ConstraintLayout bottomLayout;

    /**
     * Stores the arguments without checks. bottomLayout is the same ConstraintLayout as
     * multiSelectContainer, so changing visibility through one field changes it for the other.
     */
    public BottomSheetMediaPickBinding(ConstraintLayout rootView, RecyclerView listCategory, MaterialButton confirmBtn, AppCompatTextView txtMaxSelectHint, RecyclerView listMediaPick, ConstraintLayout multiSelectContainer, AppCompatTextView txtSelectHint) {
        this.rootView = rootView;
        this.listCategory = listCategory;
        this.confirmBtn = confirmBtn;
        this.txtMaxSelectHint = txtMaxSelectHint;
        this.listMediaPick = listMediaPick;
        this.multiSelectContainer = multiSelectContainer;
        this.txtSelectHint = txtSelectHint;
        this.bottomLayout = multiSelectContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetMediaPickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetMediaPickBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the returned view is the layout root with
        // layout params taken from parent. Attaching happens separately below and needs a non-null
        // parent.
        View root = inflater.inflate(2131558464, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order written. The first null breaks out with id still set to that view's
     * ID, which the exception then names. The root is cast to ConstraintLayout only once all six
     * children are found.
     */
    public static BottomSheetMediaPickBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361948;
            RecyclerView listCategory = ViewBindings.findChildViewById(rootView, id);
            if (listCategory == null) {
                break missingId;
            }
            id = 2131362005;
            // The generic lookup takes its type from the variable, so a view that is not a
            // MaterialButton at this ID raises ClassCastException, not the missing-view error.
            MaterialButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }
            id = 2131362377;
            AppCompatTextView txtMaxSelectHint = ViewBindings.findChildViewById(rootView, id);
            if (txtMaxSelectHint == null) {
                break missingId;
            }
            id = 2131362594;
            RecyclerView listMediaPick = ViewBindings.findChildViewById(rootView, id);
            if (listMediaPick == null) {
                break missingId;
            }
            id = 2131362659;
            // This container is itself a ConstraintLayout found among the root's descendants. It
            // is never the root, because findChildViewById searches only the root's children and
            // their subtrees.
            ConstraintLayout multiSelectContainer = ViewBindings.findChildViewById(rootView, id);
            if (multiSelectContainer == null) {
                break missingId;
            }
            id = 2131362661;
            AppCompatTextView txtSelectHint = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectHint == null) {
                break missingId;
            }
            return new BottomSheetMediaPickBinding((ConstraintLayout) rootView, listCategory, confirmBtn, txtMaxSelectHint, listMediaPick, multiSelectContainer, txtSelectHint);
        }
        // getResourceName converts the failing ID back to its name so the message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
