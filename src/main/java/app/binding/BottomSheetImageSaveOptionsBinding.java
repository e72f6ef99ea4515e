/*
 * Binds the image save-options sheet: two switch rows, a close icon, title and file-name texts, a
 * dimension text, a list container with a RecyclerView and several linear layouts. inflate creates
 * the tree and hands its root to bind, which checks fourteen children in ascending id order and
 * throws NullPointerException naming the first missing one. All layout and view ids are integer
 * literals, so each must equal the id the layout uses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Holds the views of layout bottom_sheet_image_save_options.
 */
public final class BottomSheetImageSaveOptionsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LinearLayoutCompat layoutOverwrite;

    /**
     * One of two MaterialSwitch fields; this one comes from the id checked second, while
     * switchOverwrite comes from a later one.
     */
    public final MaterialSwitch optionSwitch;

    /**
     * Uses the same integer id as the close icon in the input-text sheet and ivClose in the
     * file-name sheet.
     */
    public final AppCompatImageView ivClose;

    public final AppCompatTextView tvTitle;

    public final LinearLayoutCompat layoutAction;

    public final LinearLayoutCompat layoutRename;

    public final AppCompatTextView fileNameText;

    public final AppCompatTextView tvDimension;

    /**
     * Plain FrameLayout; the class holds it and the RecyclerView as separate fields without
     * relating them.
     */
    public final FrameLayout listContainer;

    public final RecyclerView recyclerView;

    public final LinearLayoutCompat optionsContainer;

    public final LinearLayoutCompat layoutToggle;

    /**
     * Read from the thirteenth id checked, after layoutToggle.
     */
    public final MaterialSwitch switchOverwrite;

    public final AppCompatTextView bottomText;

    public BottomSheetImageSaveOptionsBinding(ConstraintLayout rootView, LinearLayoutCompat layoutOverwrite, MaterialSwitch optionSwitch, AppCompatImageView ivClose, AppCompatTextView tvTitle, LinearLayoutCompat layoutAction, LinearLayoutCompat layoutRename, AppCompatTextView fileNameText, AppCompatTextView tvDimension, FrameLayout listContainer, RecyclerView recyclerView, LinearLayoutCompat optionsContainer, LinearLayoutCompat layoutToggle, MaterialSwitch switchOverwrite, AppCompatTextView bottomText) {
        this.rootView = rootView;
        this.layoutOverwrite = layoutOverwrite;
        this.optionSwitch = optionSwitch;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.layoutAction = layoutAction;
        this.layoutRename = layoutRename;
        this.fileNameText = fileNameText;
        this.tvDimension = tvDimension;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.optionsContainer = optionsContainer;
        this.layoutToggle = layoutToggle;
        this.switchOverwrite = switchOverwrite;
        this.bottomText = bottomText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetImageSaveOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetImageSaveOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The literal names the layout to inflate; it is inflated unattached and added to parent
        // only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(2131558460, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetImageSaveOptionsBinding bind(View rootView) {
        int id;
        // Each id is stored before its lookup, so the label's break carries the failing id to the
        // error path; e.g. if the RecyclerView is absent, id stays at 2131362198 and the remaining
        // four lookups are skipped.
        missingId: {
            id = 2131361909;
            LinearLayoutCompat layoutOverwrite = ViewBindings.findChildViewById(rootView, id);
            if (layoutOverwrite == null) {
                break missingId;
            }
            id = 2131361910;
            MaterialSwitch optionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (optionSwitch == null) {
                break missingId;
            }
            // A literal shared with the close icons of other sheet bindings; ids here repeat
            // across layouts because each lookup searches only under the given root.
            id = 2131361987;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = 2131362067;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = 2131362191;
            LinearLayoutCompat layoutAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutAction == null) {
                break missingId;
            }
            id = 2131362193;
            LinearLayoutCompat layoutRename = ViewBindings.findChildViewById(rootView, id);
            if (layoutRename == null) {
                break missingId;
            }
            id = 2131362195;
            AppCompatTextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }
            id = 2131362196;
            AppCompatTextView tvDimension = ViewBindings.findChildViewById(rootView, id);
            if (tvDimension == null) {
                break missingId;
            }
            id = 2131362197;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }
            id = 2131362198;
            // Typed as RecyclerView; a view of another class under this id throws
            // ClassCastException rather than the missing-view message.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131362291;
            LinearLayoutCompat optionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (optionsContainer == null) {
                break missingId;
            }
            id = 2131362319;
            LinearLayoutCompat layoutToggle = ViewBindings.findChildViewById(rootView, id);
            if (layoutToggle == null) {
                break missingId;
            }
            id = 2131362321;
            MaterialSwitch switchOverwrite = ViewBindings.findChildViewById(rootView, id);
            if (switchOverwrite == null) {
                break missingId;
            }
            id = 2131362627;
            AppCompatTextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }
            // Fifteen arguments with repeated types, such as six LinearLayoutCompat and two
            // MaterialSwitch values, must follow the constructor's parameter order exactly, since
            // a swap would still compile.
            return new BottomSheetImageSaveOptionsBinding((ConstraintLayout) rootView, layoutOverwrite, optionSwitch, ivClose, tvTitle, layoutAction, layoutRename, fileNameText, tvDimension, listContainer, recyclerView, optionsContainer, layoutToggle, switchOverwrite, bottomText);
        }
        // Only the id of the failed lookup arrives here; getResourceName gives its name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
