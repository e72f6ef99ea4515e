/*
 * Binds a font menu with a handle image, a title and a font RecyclerView under a FrameLayout root.
 * The image is also reachable as btnDone. inflate hands the inflated root to bind, which resolves
 * the three children by R.id constants in order and throws naming the first missing one. Otherwise
 * bind builds the binding with the root in both root fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;

/**
 * Holds the views of layout layout_menu_text_fonts.
 */
public final class LayoutMenuTextFontsBinding implements ViewBinding {

    public final FrameLayout rootView;

    /**
     * Same object as rootView when bind creates the binding.
     */
    public final FrameLayout rootLayout;

    public final AppCompatImageView ivSheetHandle;

    public final AppCompatTextView tvSheetTitle;

    public final RecyclerView rvFonts;

    // The same view as ivSheetHandle, under the name other callers read.
    public final AppCompatImageView btnDone;

    /**
     * Five parameters fill six fields. btnDone is assigned last from the ivSheetHandle argument,
     * so whatever view a caller passes there is seen under both names.
     */
    public LayoutMenuTextFontsBinding(FrameLayout rootView, FrameLayout rootLayout, AppCompatImageView ivSheetHandle, AppCompatTextView tvSheetTitle, RecyclerView rvFonts) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.ivSheetHandle = ivSheetHandle;
        this.tvSheetTitle = tvSheetTitle;
        this.rvFonts = rvFonts;
        this.btnDone = ivSheetHandle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuTextFontsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached and adds the root to parent only on request. parent must be
     * non-null when attachToParent is true, or addView throws NullPointerException.
     */
    public static LayoutMenuTextFontsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_menu_text_fonts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves handle, title, then list. id is set before each lookup, so after a null result the
     * exception names that child through getResourceName, and no further lookup runs.
     */
    public static LayoutMenuTextFontsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivSheetHandle;
            AppCompatImageView ivSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (ivSheetHandle == null) {
                break missingId;
            }
            id = R.id.tvSheetTitle;
            AppCompatTextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSheetTitle == null) {
                break missingId;
            }
            id = R.id.rvFonts;
            RecyclerView rvFonts = ViewBindings.findChildViewById(rootView, id);
            if (rvFonts == null) {
                break missingId;
            }
            // rootView is cast for both root fields. A root that is not a FrameLayout throws
            // ClassCastException here, after all three lookups have succeeded.
            return new LayoutMenuTextFontsBinding((FrameLayout) rootView, (FrameLayout) rootView, ivSheetHandle, tvSheetTitle, rvFonts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
