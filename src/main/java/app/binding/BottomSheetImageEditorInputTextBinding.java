/*
 * Binds the text-input sheet of the image editor: three alignment icons, a toolbar layout, close
 * and save icons, two RecyclerViews and an edit field. inflate creates the layout and passes its
 * root to bind, which checks nine children in a fixed order and stops at the first absent one.
 * Layout and view ids are written as integer literals, not R constants, so each literal must equal
 * the resource id the layout actually uses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout bottom_sheet_image_editor_input_text.
 */
public final class BottomSheetImageEditorInputTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView alignCenterButton;

    public final AppCompatImageView alignLeftButton;

    public final AppCompatImageView alignRightButton;

    public final LinearLayoutCompat toolbarLayout;

    public final AppCompatImageView closeButton;

    /**
     * A RecyclerView taken from the layout as is; no adapter or layout manager is set in this
     * class.
     */
    public final RecyclerView colorRecycler;

    public final AppCompatImageView saveButton;

    public final RecyclerView fontRecycler;

    /**
     * The only editable view in the holder.
     */
    public final AppCompatEditText editText;

    public BottomSheetImageEditorInputTextBinding(ConstraintLayout rootView, AppCompatImageView alignCenterButton, AppCompatImageView alignLeftButton, AppCompatImageView alignRightButton, LinearLayoutCompat toolbarLayout, AppCompatImageView closeButton, RecyclerView colorRecycler, AppCompatImageView saveButton, RecyclerView fontRecycler, AppCompatEditText editText) {
        this.rootView = rootView;
        this.alignCenterButton = alignCenterButton;
        this.alignLeftButton = alignLeftButton;
        this.alignRightButton = alignRightButton;
        this.toolbarLayout = toolbarLayout;
        this.closeButton = closeButton;
        this.colorRecycler = colorRecycler;
        this.saveButton = saveButton;
        this.fontRecycler = fontRecycler;
        this.editText = editText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetImageEditorInputTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetImageEditorInputTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is named by an integer literal; inflating unattached and then calling addView
        // only when attachToParent is true means parent may be null only when attachToParent is
        // false.
        View root = inflater.inflate(2131558457, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetImageEditorInputTextBinding bind(View rootView) {
        int id;
        // id is reassigned before each of the nine lookups, so when any lookup returns null the
        // break leaves id equal to that view's literal, which the error path then names.
        missingId: {
            id = 2131361885;
            AppCompatImageView alignCenterButton = ViewBindings.findChildViewById(rootView, id);
            if (alignCenterButton == null) {
                break missingId;
            }
            id = 2131361886;
            AppCompatImageView alignLeftButton = ViewBindings.findChildViewById(rootView, id);
            if (alignLeftButton == null) {
                break missingId;
            }
            id = 2131361887;
            AppCompatImageView alignRightButton = ViewBindings.findChildViewById(rootView, id);
            if (alignRightButton == null) {
                break missingId;
            }
            // The lookup is typed by the assignment target, so a view found here that is not a
            // LinearLayoutCompat fails with ClassCastException rather than the missing-view
            // message.
            id = 2131361935;
            LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The same literal is looked up as ivClose in the save-options and file-name sheets.
            id = 2131361987;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = 2131361997;
            RecyclerView colorRecycler = ViewBindings.findChildViewById(rootView, id);
            if (colorRecycler == null) {
                break missingId;
            }
            // This literal is also the id read as ivConfirm by the file-name sheet binding.
            id = 2131362079;
            AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = 2131362237;
            RecyclerView fontRecycler = ViewBindings.findChildViewById(rootView, id);
            if (fontRecycler == null) {
                break missingId;
            }
            id = 2131362306;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeed; the root itself must be a
            // ConstraintLayout for the cast.
            return new BottomSheetImageEditorInputTextBinding((ConstraintLayout) rootView, alignCenterButton, alignLeftButton, alignRightButton, toolbarLayout, closeButton, colorRecycler, saveButton, fontRecycler, editText);
        }
        // getResourceName converts the failing integer id into its resource name for the message,
        // so the exception identifies a view even though the source only holds a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
