/*
 * Binds the GIF ratio-crop panel. inflate reads layout_gif_ratio, optionally adds the root to a
 * parent, and passes it to bind. bind fetches the cancel and confirm buttons, the GifView and a
 * RecyclerView by resource id, in that order. A binding is built only when all four exist;
 * otherwise the first missing id is named in a NullPointerException. cropView is a second name for
 * the GifView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.GifView;

/**
 * Holds the views of layout layout_gif_ratio.
 */
public final class CropToolBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView btnCancelCrop;

    public final AppCompatImageView btnConfirmCrop;

    public final GifView gifView;

    public final RecyclerView ratioRecyclerView;

    // The same view as gifView, under the name other callers read.
    public final GifView cropView;

    public CropToolBinding(ConstraintLayout rootView, AppCompatImageView btnCancelCrop, AppCompatImageView btnConfirmCrop, GifView gifView, RecyclerView ratioRecyclerView) {
        this.rootView = rootView;
        this.btnCancelCrop = btnCancelCrop;
        this.btnConfirmCrop = btnConfirmCrop;
        this.gifView = gifView;
        this.ratioRecyclerView = ratioRecyclerView;
        this.cropView = gifView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CropToolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropToolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_gif_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropToolBinding bind(View rootView) {
        int id;
        missingId: {
            // The lookups stop at the first miss. For example, if both viewCancel and gifView are
            // absent, only viewCancel is reported, because the break happens before gifView is
            // searched.
            id = R.id.viewCancel;
            AppCompatImageView btnCancelCrop = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelCrop == null) {
                break missingId;
            }
            id = R.id.viewConfirm;
            AppCompatImageView btnConfirmCrop = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmCrop == null) {
                break missingId;
            }
            id = R.id.gifView;
            GifView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) {
                break missingId;
            }
            id = R.id.rvFrameSeeking;
            // The list stored as ratioRecyclerView is found under the id rvFrameSeeking.
            RecyclerView ratioRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ratioRecyclerView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new CropToolBinding((ConstraintLayout) rootView, btnCancelCrop, btnConfirmCrop, gifView, ratioRecyclerView);
        }
        // getResourceName turns the stored integer id into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
