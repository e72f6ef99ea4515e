/*
 * Inflates or binds the sticker-adding layout and keeps final references to its root
 * ConstraintLayout and its seven required child views, so callers can reach them without repeated
 * lookups. Both inflate overloads end in bind. bind searches for each required view in a fixed
 * order and returns a fully filled holder. If any view is absent, it throws an exception that
 * names the first id it could not find. The holder keeps no state beyond these references, and
 * each one is set exactly once in the constructor.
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
import androidx.viewpager2.widget.ViewPager2;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.layer.LayerContainerView;

/**
 * Holds the views of layout layout_photo_add_sticker.
 */
public final class LayoutPhotoAddStickerBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View bottomShadeView;

    public final AppCompatImageView btnCancel;

    public final RecyclerView rvLayerSticker;

    public final AppCompatImageView btnSave;

    public final LayerContainerView editorView;

    public final View topShadeView;

    public final ViewPager2 viewPager;

    /**
     * Stores each argument as given, with no null checks of its own. bind is the path that ensures
     * every argument is non-null before this runs.
     */
    public LayoutPhotoAddStickerBinding(ConstraintLayout rootView, View bottomShadeView, AppCompatImageView btnCancel, RecyclerView rvLayerSticker, AppCompatImageView btnSave, LayerContainerView editorView, View topShadeView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomShadeView = bottomShadeView;
        this.btnCancel = btnCancel;
        this.rvLayerSticker = rvLayerSticker;
        this.btnSave = btnSave;
        this.editorView = editorView;
        this.topShadeView = topShadeView;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's XML layout params have nothing to be resolved against, and the
     * returned view is left unattached.
     */
    public static LayoutPhotoAddStickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the root by hand. This makes the call
     * return the inflated root rather than the parent, while a non-null parent still shapes the
     * generated layout params. Passing attachToParent true with a null parent fails at addView.
     */
    public static LayoutPhotoAddStickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_photo_add_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step writes its id into id before searching, so a null result followed by break leaves
     * id naming exactly the view that was missing. Because the lookups run in declaration order, a
     * root lacking both bottomShadeView and viewPager is reported as missing bottomShadeView. The
     * cast on success requires the root to be a ConstraintLayout, or a ClassCastException is
     * thrown instead.
     */
    public static LayoutPhotoAddStickerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottomShadeView;
            View bottomShadeView = ViewBindings.findChildViewById(rootView, id);
            if (bottomShadeView == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.rv_layer_sticker;
            RecyclerView rvLayerSticker = ViewBindings.findChildViewById(rootView, id);
            if (rvLayerSticker == null) {
                break missingId;
            }
            id = R.id.btnSave;
            AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.editorView;
            LayerContainerView editorView = ViewBindings.findChildViewById(rootView, id);
            if (editorView == null) {
                break missingId;
            }
            id = R.id.topShadeView;
            View topShadeView = ViewBindings.findChildViewById(rootView, id);
            if (topShadeView == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new LayoutPhotoAddStickerBinding((ConstraintLayout) rootView, bottomShadeView, btnCancel, rvLayerSticker, btnSave, editorView, topShadeView, viewPager);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the exception
        // text shows a readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
