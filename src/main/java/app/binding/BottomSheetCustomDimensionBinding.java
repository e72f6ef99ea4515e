/*
 * Holds the custom dimension sheet: width and height inputs, cancel and confirm buttons and a
 * divider. inflate creates the layout detached, optionally adds it to a parent and hands the root
 * to bind. bind finds the five children by resource id and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of layout bottom_sheet_custom_dimension.
 */
public final class BottomSheetCustomDimensionBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final MaterialButton cancelButton;

    public final MaterialButton confirmButton;

    public final View divider;

    public final TextInputEditText heightInput;

    public final TextInputEditText widthInput;

    /**
     * Stores references unchecked. cancelButton and confirmButton share a type, as do heightInput
     * and widthInput, so a swapped pair compiles and binds the wrong views.
     */
    public BottomSheetCustomDimensionBinding(ConstraintLayout rootView, MaterialButton cancelButton, MaterialButton confirmButton, View divider, TextInputEditText heightInput, TextInputEditText widthInput) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.divider = divider;
        this.heightInput = heightInput;
        this.widthInput = widthInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetCustomDimensionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetCustomDimensionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The number is the layout resource passed to the inflater. attachToRoot false keeps the
        // sheet's root as the result, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(2131558453, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetCustomDimensionBinding bind(View rootView) {
        int id;
        // Each lookup first records its id, and a null result breaks out with id unchanged, so the
        // message below names that view. The divider is read as a plain View, so any view type
        // satisfies it.
        missingId: {
            id = 2131361954;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = 2131362026;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = 2131362077;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = 2131362267;
            TextInputEditText heightInput = ViewBindings.findChildViewById(rootView, id);
            if (heightInput == null) {
                break missingId;
            }
            id = 2131362881;
            TextInputEditText widthInput = ViewBindings.findChildViewById(rootView, id);
            if (widthInput == null) {
                break missingId;
            }
            // The root is cast unchecked, so a root other than ConstraintLayout throws
            // ClassCastException.
            return new BottomSheetCustomDimensionBinding((ConstraintLayout) rootView, cancelButton, confirmButton, divider, heightInput, widthInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
