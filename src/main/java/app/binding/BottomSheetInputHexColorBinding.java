/*
 * Binds the hex-color input sheet: cancel and confirm buttons, a handle view and a text field.
 * inflate builds the layout and passes its root to bind, which resolves the four children in a
 * fixed order and throws NullPointerException naming the first absent one. The two buttons are
 * looked up by R constants, the handle and input by integer literals.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout bottom_sheet_input_hex_color.
 */
public final class BottomSheetInputHexColorBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final MaterialButton cancelButton;

    /**
     * Held as a plain View; the code reads it only through the View type.
     */
    public final View handleView;

    /**
     * The text field that receives the hex input, per its layout type; this class applies no input
     * rules to it.
     */
    public final AppCompatEditText hexInput;

    public final MaterialButton confirmButton;

    public BottomSheetInputHexColorBinding(ConstraintLayout rootView, MaterialButton cancelButton, View handleView, AppCompatEditText hexInput, MaterialButton confirmButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.handleView = handleView;
        this.hexInput = hexInput;
        this.confirmButton = confirmButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetInputHexColorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetInputHexColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when attachToParent is true, so bind always
        // receives the layout root; parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.bottom_sheet_input_hex_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetInputHexColorBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break out of the block leaves id on the failed view,
        // e.g. a missing confirm button reaches the error path with id holding its constant.
        missingId: {
            id = R.id.cancel_button;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            // This literal is the same value the save sheet reads as its save icon and the
            // file-name sheet as ivConfirm; here it is only required to exist under this layout
            // root.
            id = 2131362077;
            View handleView = ViewBindings.findChildViewById(rootView, id);
            if (handleView == null) {
                break missingId;
            }
            id = 2131362269;
            AppCompatEditText hexInput = ViewBindings.findChildViewById(rootView, id);
            if (hexInput == null) {
                break missingId;
            }
            id = R.id.confirm_button;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed; the cast requires the root to be a
            // ConstraintLayout.
            return new BottomSheetInputHexColorBinding((ConstraintLayout) rootView, cancelButton, handleView, hexInput, confirmButton);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
