/*
 * Wraps the bottom_sheet_delete_private layout in a holder of typed view fields. The layout is
 * inflated and its root passed to bind, which resolves five children by id in a fixed order and
 * fails with NullPointerException naming the first absent one. It reads the same divider, message
 * and title ids as the delete-media sheet, but takes its two buttons from btn_detail and
 * btn_move_to_album.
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
 * Holds the views of layout bottom_sheet_delete_private.
 */
public final class BottomSheetDeletePrivateBinding implements ViewBinding {

    public final View sheetDivider;

    public final AppCompatTextView message;

    public final AppCompatTextView title;

    public final ConstraintLayout rootLayout;

    /**
     * Bound to the view with id btn_detail, not a cancel-named id.
     */
    public final MaterialButton cancelButton;

    /**
     * Bound to the view with id btn_move_to_album.
     */
    public final MaterialButton confirmButton;

    public BottomSheetDeletePrivateBinding(View sheetDivider, AppCompatTextView message, AppCompatTextView title, ConstraintLayout rootLayout, MaterialButton cancelButton, MaterialButton confirmButton) {
        this.sheetDivider = sheetDivider;
        this.message = message;
        this.title = title;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static BottomSheetDeletePrivateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetDeletePrivateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and added by hand only when asked, so bind sees
        // the layout root itself; attachToParent true with a null parent fails on addView.
        View root = inflater.inflate(R.layout.bottom_sheet_delete_private, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetDeletePrivateBinding bind(View rootView) {
        int id;
        // The labeled block acts as a single exit: any failed lookup jumps past the constructor
        // call to the error path, with id still naming the failed view.
        missingId: {
            id = R.id.controls_divider;
            View sheetDivider = ViewBindings.findChildViewById(rootView, id);
            if (sheetDivider == null) {
                break missingId;
            }
            id = R.id.txt_msg;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.txt_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Order matters only for the error report: if both buttons were absent, the message
            // would name btn_detail, since it is checked first.
            id = R.id.btn_detail;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.btn_move_to_album;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so bind accepts only a view of that type as
            // its argument.
            return new BottomSheetDeletePrivateBinding(sheetDivider, message, title, (ConstraintLayout) rootView, cancelButton, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
