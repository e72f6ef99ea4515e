/*
 * Binds a GIF frame editor under a ConstraintLayout root: add, cancel, delete and confirm icons, a
 * GifView and a RecyclerView of frames. bind looks up the six children in order and constructs the
 * binding only when each is present; otherwise it throws, naming the first missing id. frameView
 * repeats the gifView reference under another name.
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
 * Holds the views of layout layout_gif_photos.
 */
public final class GifFrameBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView viewAdd;

    public final AppCompatImageView viewCancel;

    public final AppCompatImageView viewDel;

    public final AppCompatImageView viewConfirm;

    public final GifView gifView;

    public final RecyclerView rvFrameSeeking;

    // The same view as gifView, under the name other callers read.
    public final GifView frameView;

    public GifFrameBinding(ConstraintLayout rootView, AppCompatImageView viewAdd, AppCompatImageView viewCancel, AppCompatImageView viewDel, AppCompatImageView viewConfirm, GifView gifView, RecyclerView rvFrameSeeking) {
        this.rootView = rootView;
        this.viewAdd = viewAdd;
        this.viewCancel = viewCancel;
        this.viewDel = viewDel;
        this.viewConfirm = viewConfirm;
        this.gifView = gifView;
        this.rvFrameSeeking = rvFrameSeeking;
        // frameView copies the gifView reference, so changes to the preview through either field
        // affect the same view.
        this.frameView = gifView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GifFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the root is added via addView after inflation, which throws if
     * parent is null; passing parent during inflation still lets its layout params apply to the
     * root.
     */
    public static GifFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_gif_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GifFrameBinding bind(View rootView) {
        int id;
        // Each lookup stores its id first, so the code after the block can report an absent view;
        // e.g. with viewAdd and viewCancel found but viewDel absent, the error names viewDel.
        missingId: {
            id = R.id.viewAdd;
            AppCompatImageView viewAdd = ViewBindings.findChildViewById(rootView, id);
            if (viewAdd == null) {
                break missingId;
            }
            id = R.id.viewCancel;
            AppCompatImageView viewCancel = ViewBindings.findChildViewById(rootView, id);
            if (viewCancel == null) {
                break missingId;
            }
            id = R.id.viewDel;
            AppCompatImageView viewDel = ViewBindings.findChildViewById(rootView, id);
            if (viewDel == null) {
                break missingId;
            }
            id = R.id.viewConfirm;
            AppCompatImageView viewConfirm = ViewBindings.findChildViewById(rootView, id);
            if (viewConfirm == null) {
                break missingId;
            }
            id = R.id.gifView;
            GifView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) {
                break missingId;
            }
            id = R.id.rvFrameSeeking;
            RecyclerView rvFrameSeeking = ViewBindings.findChildViewById(rootView, id);
            if (rvFrameSeeking == null) {
                break missingId;
            }
            // All six lookups have succeeded here; the root is cast to ConstraintLayout, and a
            // root of another type throws ClassCastException.
            return new GifFrameBinding((ConstraintLayout) rootView, viewAdd, viewCancel, viewDel, viewConfirm, gifView, rvFrameSeeking);
        }
        // The message uses the resource name rather than the raw int, so the missing view can be
        // matched to its layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
