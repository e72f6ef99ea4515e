/*
 * Binds the views of the bottom_sheet_move_copy_album layout. inflate builds the view tree and
 * passes its root to bind. bind requires five children (an album preview, an icon, a title, a list
 * and an action text) and throws naming the first one missing. The binding keeps plain references,
 * with no aliases and no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.AlbumGroupPreview;

/**
 * Holds the views of layout bottom_sheet_move_copy_album.
 */
public final class BottomSheetMoveCopyAlbumBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AlbumGroupPreview albumPreview;

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleText;

    public final RecyclerView recyclerView;

    public final AppCompatTextView actionText;

    /**
     * Stores the views as given; nothing here checks them, so only bind guarantees they are
     * non-null.
     */
    public BottomSheetMoveCopyAlbumBinding(ConstraintLayout rootView, AlbumGroupPreview albumPreview, AppCompatImageView iconView, AppCompatTextView titleText, RecyclerView recyclerView, AppCompatTextView actionText) {
        this.rootView = rootView;
        this.albumPreview = albumPreview;
        this.iconView = iconView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetMoveCopyAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetMoveCopyAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the result is always the layout's root, even when
        // attachToParent is true. The root is added to parent afterwards, and parent must then not
        // be null.
        View root = inflater.inflate(2131558466, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the children up in declaration order. A null result jumps out of the labeled block
     * with id left at the failing ID.
     */
    public static BottomSheetMoveCopyAlbumBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361877;
            // The layout must declare this custom preview class, or a subclass, at this ID;
            // otherwise the typed assignment throws ClassCastException.
            AlbumGroupPreview albumPreview = ViewBindings.findChildViewById(rootView, id);
            if (albumPreview == null) {
                break missingId;
            }
            id = 2131361987;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = 2131362315;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131362594;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131362797;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }
            // Reached only when all five lookups succeed; the root must be a ConstraintLayout for
            // this cast.
            return new BottomSheetMoveCopyAlbumBinding((ConstraintLayout) rootView, albumPreview, iconView, titleText, recyclerView, actionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
