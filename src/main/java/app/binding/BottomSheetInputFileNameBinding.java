/*
 * Binds the file-name input sheet: close and confirm icons, an edit field and a keyboard spacer
 * view. bind uses nested ifs rather than a labeled block, but it keeps the same rule: id is
 * updated before each lookup, so the final throw names the first view not found. The four-argument
 * constructor leaves keyboardSpace null, while bind only builds the holder once all four children
 * exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;

/**
 * Holds the views of layout bottom_sheet_input_file_name (the file-name input sheet).
 */
public final class BottomSheetInputFileNameBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView ivClose;

    public final AppCompatImageView ivConfirm;

    public final AppCompatEditText etFileName;

    /** Spacer under the input that KeyboardSpaceAnimationCallback sizes to the keyboard. */
    public final View keyboardSpace;

    /**
     * Delegates with a null keyboardSpace, so holders built this way have no spacer and code
     * reading that field must handle null.
     */
    public BottomSheetInputFileNameBinding(ConstraintLayout rootView, AppCompatImageView ivClose, AppCompatImageView ivConfirm, AppCompatEditText etFileName) {
        this(rootView, ivClose, ivConfirm, etFileName, null);
    }

    /**
     * Sets keyboardSpace first; the order of assignments has no effect, since every field is final
     * and assigned exactly once.
     */
    public BottomSheetInputFileNameBinding(ConstraintLayout rootView, AppCompatImageView ivClose, AppCompatImageView ivConfirm, AppCompatEditText etFileName, View keyboardSpace) {
        this.keyboardSpace = keyboardSpace;
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivConfirm = ivConfirm;
        this.etFileName = etFileName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload; it needs an explicit parent argument, which must be non-null when
     * attachToParent is true.
     */
    public static BottomSheetInputFileNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_input_file_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetInputFileNameBinding bind(View rootView) {
        // The close icon's id is a literal, the same value read as the close icon by other sheet
        // bindings.
        int id = 2131361987;
        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = 2131362079;
            AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirm != null) {
                id = 2131362109;
                AppCompatEditText etFileName = ViewBindings.findChildViewById(rootView, id);
                if (etFileName != null) {
                    // The only lookup named by an R constant; if the layout lacks it, no holder is
                    // returned even though the other three views were found.
                    id = R.id.keyboard_space;
                    View keyboardSpace = ViewBindings.findChildViewById(rootView, id);
                    if (keyboardSpace != null)
                    return new BottomSheetInputFileNameBinding((ConstraintLayout) rootView, ivClose, ivConfirm, etFileName, keyboardSpace);
                }
            }
        }
        // Reached whenever any of the four lookups fails; id still holds the failing one, so the
        // message names it.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
