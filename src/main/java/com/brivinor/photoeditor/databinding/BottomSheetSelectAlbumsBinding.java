/*
 * Binds a ConstraintLayout-rooted sheet with two image views, two text views, a RecyclerView, a
 * MaterialButton and an AlbumGroupPreview. inflate produces the tree and hands it to bind. bind
 * looks up the seven children in the order cancel, back, title, count, list, confirm, preview, and
 * throws on the first one missing, naming its resource.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.AlbumGroupPreview;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout bottom_sheet_select_albums.
 */
public final class BottomSheetSelectAlbumsBinding implements ViewBinding {

    public final AppCompatImageView btnCancel;

    public final AppCompatImageView ivBack;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvSelectedCount;

    /**
     * Unlike the other fields this is the root itself, not a looked-up child, and it comes fifth
     * in the constructor.
     */
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final MaterialButton btnConfirm;

    public final AlbumGroupPreview preview;

    /**
     * Parameter order is fixed, with the root between tvSelectedCount and recyclerView; bind
     * relies on this order, so any reordering here must be mirrored there.
     */
    public BottomSheetSelectAlbumsBinding(AppCompatImageView btnCancel, AppCompatImageView ivBack, AppCompatTextView tvTitle, AppCompatTextView tvSelectedCount, ConstraintLayout rootView, RecyclerView recyclerView, MaterialButton btnConfirm, AlbumGroupPreview preview) {
        this.btnCancel = btnCancel;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvSelectedCount = tvSelectedCount;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.btnConfirm = btnConfirm;
        this.preview = preview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetSelectAlbumsBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attach, giving a detached root without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    public static BottomSheetSelectAlbumsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand afterwards, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_select_albums, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetSelectAlbumsBinding bind(View rootView) {
        // Keeps the id of the current lookup so the exception after a break names the absent view.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_selected_count;
            AppCompatTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.btn_confirm;
            MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.preview;
            AlbumGroupPreview preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            // Reached only after all seven lookups found a view; the root cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new BottomSheetSelectAlbumsBinding(btnCancel, ivBack, tvTitle, tvSelectedCount, (ConstraintLayout) rootView, recyclerView, btnConfirm, preview);
        }
        // If, say, R.id.btn_confirm is absent, id still holds it here and the message shows that
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
