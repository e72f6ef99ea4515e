/*
 * Turns the delete-media bottom sheet layout into one object with typed fields. inflate builds the
 * view tree from the layout resource and hands its root to bind, which looks up five child views
 * by id and stores them with the root. Every field is final and set once, so a binding either
 * holds all six views or is never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout bottom_sheet_delete_media.
 */
public final class BottomSheetDeleteMediaBinding implements ViewBinding {

    /**
     * Found under id controls_divider and typed as a plain View, so only View methods are
     * available without a cast.
     */
    public final View sheetDivider;

    public final AppCompatTextView txtMsg;

    public final AppCompatTextView txtTitle;

    public final ConstraintLayout rootView;

    public final MaterialButton btnCancel;

    public final MaterialButton btnDelete;

    public BottomSheetDeleteMediaBinding(View sheetDivider, AppCompatTextView txtMsg, AppCompatTextView txtTitle, ConstraintLayout rootView, MaterialButton btnCancel, MaterialButton btnDelete) {
        this.sheetDivider = sheetDivider;
        this.txtMsg = txtMsg;
        this.txtTitle = txtTitle;
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetDeleteMediaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetDeleteMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root afterwards, so bind always receives the layout's
        // own root; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_delete_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetDeleteMediaBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out of this block leaves id on the
        // first view not found, and later lookups are skipped.
        missingId: {
            id = R.id.controls_divider;
            View sheetDivider = ViewBindings.findChildViewById(rootView, id);
            if (sheetDivider == null) {
                break missingId;
            }
            id = R.id.txt_msg;
            AppCompatTextView txtMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtMsg == null) {
                break missingId;
            }
            id = R.id.txt_title;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_delete;
            MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            // The cast requires the root given to bind to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new BottomSheetDeleteMediaBinding(sheetDivider, txtMsg, txtTitle, (ConstraintLayout) rootView, btnCancel, btnDelete);
        }
        // Turns the integer id back into its resource name, so a layout lacking txt_title reports
        // that entry in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
