/*
 * Gives typed access to the views of a layout with a sheet frame, a header, a title text, an edit
 * field and a save image button, each found once by resource id beneath a ConstraintLayout root.
 * Both inflate overloads end in bind, so the fields are set the same way whether the view is
 * inflated here or elsewhere, and getRoot hands the root back to the caller.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout bottom_sheet_text_input.
 */
public final class BottomSheetTextInputBinding implements ViewBinding {

    /**
     * Also returned by getRoot; it is the view passed to bind, not one found by id.
     */
    public final ConstraintLayout rootView;

    public final FrameLayout sheet;

    public final AppCompatImageView saveButton;

    public final AppCompatEditText input;

    public final LinearLayoutCompat header;

    public final AppCompatTextView titleView;

    public BottomSheetTextInputBinding(ConstraintLayout rootView, FrameLayout sheet, AppCompatImageView saveButton, AppCompatEditText input, LinearLayoutCompat header, AppCompatTextView titleView) {
        this.rootView = rootView;
        this.sheet = sheet;
        this.saveButton = saveButton;
        this.input = input;
        this.header = header;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetTextInputBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static BottomSheetTextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps the inflated root, not the parent, as
        // the view given to bind.
        View root = inflater.inflate(2131558473, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetTextInputBinding bind(View rootView) {
        int id;
        // The labelled block is left early on the first view not found; id then still holds that
        // view's id for the message below.
        missingId: {
            id = 2131361935;
            FrameLayout sheet = ViewBindings.findChildViewById(rootView, id);
            if (sheet == null) {
                break missingId;
            }
            id = 2131362079;
            AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = 2131362109;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            id = 2131362307;
            LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = 2131362566;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // Reached only when all five lookups found a view.
            return new BottomSheetTextInputBinding((ConstraintLayout) rootView, sheet, saveButton, input, header, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning a binding with a null field, so a binding is never handed
        // out partly filled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
