/*
 * Holds the album move sheet: two image buttons, album name and media count texts, the album list,
 * a button and a group preview. inflate builds the layout detached, optionally adds it to a parent
 * and hands the root to bind, which finds the seven children by id and throws naming the first one
 * absent. The constructor also stores most views under alias fields. newAlbumButton is reachable
 * as newAlbumButton, f and confirmButton, while albumPreview and rootView have no alias.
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
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.AlbumGroupPreview;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout album_move.
 */
public final class AlbumMoveBinding implements ViewBinding {

    public final AppCompatImageView newAlbumImage;

    public final AppCompatImageView confirmImage;

    public final AppCompatTextView albumNameText;

    public final AppCompatTextView mediaCountText;

    public final ConstraintLayout rootView;

    public final RecyclerView albumRecyclerView;

    public final MaterialButton newAlbumButton;

    public final AlbumGroupPreview albumPreview;

    // The same view as albumNameText, under the name other callers read.
    public final AppCompatTextView c;

    // The close button (confirmImage, which dismisses the sheet), under the name the sheet reads.
    public final AppCompatImageView d;

    // The same view as mediaCountText, under the name other callers read.
    public final AppCompatTextView e;

    // The same view as newAlbumButton, under the name other callers read.
    public final MaterialButton f;

    // The up button (newAlbumImage, which goes to the parent group; dimmed at the top level), under
    // the name the sheet reads.
    public final AppCompatImageView g;

    // The same view as albumRecyclerView, under the name other callers read.
    public final RecyclerView h;

    // The same view as newAlbumButton, under the name other callers read.
    public final MaterialButton confirmButton;

    /**
     * The root is the fifth parameter, after the two images and two texts, so callers must place
     * it there. Each alias is set from the same argument as its source field, so each pair names
     * one view. Changing which argument a source field takes means changing its aliases too.
     */
    public AlbumMoveBinding(AppCompatImageView newAlbumImage, AppCompatImageView confirmImage, AppCompatTextView albumNameText, AppCompatTextView mediaCountText, ConstraintLayout rootView, RecyclerView albumRecyclerView, MaterialButton newAlbumButton, AlbumGroupPreview albumPreview) {
        this.newAlbumImage = newAlbumImage;
        this.confirmImage = confirmImage;
        this.albumNameText = albumNameText;
        this.mediaCountText = mediaCountText;
        this.rootView = rootView;
        this.albumRecyclerView = albumRecyclerView;
        this.newAlbumButton = newAlbumButton;
        this.albumPreview = albumPreview;
        this.c = albumNameText;
        this.d = confirmImage;
        this.e = mediaCountText;
        this.f = newAlbumButton;
        this.g = newAlbumImage;
        this.h = albumRecyclerView;
        this.confirmButton = newAlbumButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AlbumMoveBinding inflate(LayoutInflater inflater) {
        // A null parent with false returns the root unattached and without parent-generated layout
        // params.
        return inflate(inflater, null, false);
    }

    public static AlbumMoveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the sheet's own root, and adding it by
        // hand afterwards keeps that. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.album_move, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlbumMoveBinding bind(View rootView) {
        int id;
        // Before each lookup id takes the view's id, and a miss breaks out with id unchanged, so
        // the message after the block names that view. The lookup order fixes which id is named
        // when several are absent.
        missingId: {
            id = R.id.new_album_image;
            AppCompatImageView newAlbumImage = ViewBindings.findChildViewById(rootView, id);
            if (newAlbumImage == null) {
                break missingId;
            }
            id = R.id.confirm_image;
            AppCompatImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmImage == null) {
                break missingId;
            }
            id = R.id.album_name_text;
            AppCompatTextView albumNameText = ViewBindings.findChildViewById(rootView, id);
            if (albumNameText == null) {
                break missingId;
            }
            id = R.id.media_count_text;
            AppCompatTextView mediaCountText = ViewBindings.findChildViewById(rootView, id);
            if (mediaCountText == null) {
                break missingId;
            }
            id = R.id.album_recycler_view;
            RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (albumRecyclerView == null) {
                break missingId;
            }
            id = R.id.new_album_button;
            MaterialButton newAlbumButton = ViewBindings.findChildViewById(rootView, id);
            if (newAlbumButton == null) {
                break missingId;
            }
            id = R.id.album_preview;
            AlbumGroupPreview albumPreview = ViewBindings.findChildViewById(rootView, id);
            if (albumPreview == null) {
                break missingId;
            }
            // The arguments follow the constructor's order, with the cast root fifth. A root that
            // is not a ConstraintLayout throws ClassCastException.
            return new AlbumMoveBinding(newAlbumImage, confirmImage, albumNameText, mediaCountText, (ConstraintLayout) rootView, albumRecyclerView, newAlbumButton, albumPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
