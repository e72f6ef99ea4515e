/*
 * Binds the photo filter screen. bind looks up eight children of the ConstraintLayout root by
 * R.id: back button, title, apply button, GL preview, menu list, lattice container, ruler mask and
 * ruler. The search stops at the first child that is missing. Each view is stored under its layout
 * name, and every one except tvTitle also appears under one or two alias fields, nine aliases in
 * all. inflate creates the root unattached, adds it to parent on request, then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.opengllib.ScalableGLTextureView;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.ruler.RulerMaskView;
import com.brivinor.photoeditor.view.ruler.RulerView;

/**
 * Holds the views of layout layout_photo_filter.
 */
public final class FilterBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView ivBack;

    public final AppCompatTextView tvTitle;

    public final AppCompatImageView ivApply;

    public final ScalableGLTextureView viewFilterPreview;

    public final RecyclerView menuRecyclerView;

    public final FrameLayout fLattice;

    public final RulerMaskView rulerMaskView;

    /**
     * rulerView has two aliases, ruler and intensitySeekBar. All three are one RulerView, so
     * configuring it through any name affects the same view.
     */
    public final RulerView rulerView;

    // The same view as ivBack, under the name other callers read.
    public final AppCompatImageView btnCancel;

    // The same view as ivApply, under the name other callers read.
    public final AppCompatImageView btnSave;

    // The same view as viewFilterPreview, under the name other callers read.
    public final ScalableGLTextureView glTextureView;

    // The same view as viewFilterPreview, under the name other callers read.
    public final ScalableGLTextureView glView;

    // The same view as menuRecyclerView, under the name other callers read.
    public final RecyclerView filterRecyclerView;

    // The same view as fLattice, under the name other callers read.
    public final FrameLayout filterListContainer;

    // The same view as rulerMaskView, under the name other callers read.
    public final RulerMaskView maskView;

    // The same view as rulerView, under the name other callers read.
    public final RulerView ruler;

    // The same view as rulerView, under the name other callers read.
    public final RulerView intensitySeekBar;

    public FilterBinding(ConstraintLayout rootView, AppCompatImageView ivBack, AppCompatTextView tvTitle, AppCompatImageView ivApply, ScalableGLTextureView viewFilterPreview, RecyclerView menuRecyclerView, FrameLayout fLattice, RulerMaskView rulerMaskView, RulerView rulerView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivApply = ivApply;
        this.viewFilterPreview = viewFilterPreview;
        this.menuRecyclerView = menuRecyclerView;
        this.fLattice = fLattice;
        this.rulerMaskView = rulerMaskView;
        this.rulerView = rulerView;
        // Each alias takes the same argument as its primary field, not a copy. Identity holds
        // between pairs such as btnSave and ivApply, or glView and viewFilterPreview.
        this.btnCancel = ivBack;
        this.btnSave = ivApply;
        this.glTextureView = viewFilterPreview;
        this.glView = viewFilterPreview;
        this.filterRecyclerView = menuRecyclerView;
        this.filterListContainer = fLattice;
        this.maskView = rulerMaskView;
        this.ruler = rulerView;
        this.intensitySeekBar = rulerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with parent only for layout parameters; attachment happens solely through
        // addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_photo_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FilterBinding bind(View rootView) {
        int id;
        // Every lookup first stores its id, so after a break the code below reports the exact view
        // that was missing.
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.ivApply;
            AppCompatImageView ivApply = ViewBindings.findChildViewById(rootView, id);
            if (ivApply == null) {
                break missingId;
            }
            // If the preview is missing, id stays at R.id.viewFilterPreview. The later lookups for
            // the list, lattice, mask and ruler are never attempted, even if those views exist.
            id = R.id.viewFilterPreview;
            ScalableGLTextureView viewFilterPreview = ViewBindings.findChildViewById(rootView, id);
            if (viewFilterPreview == null) {
                break missingId;
            }
            id = R.id.menuRecyclerView;
            RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (menuRecyclerView == null) {
                break missingId;
            }
            id = R.id.fLattice;
            FrameLayout fLattice = ViewBindings.findChildViewById(rootView, id);
            if (fLattice == null) {
                break missingId;
            }
            id = R.id.rulerMaskView;
            RulerMaskView rulerMaskView = ViewBindings.findChildViewById(rootView, id);
            if (rulerMaskView == null) {
                break missingId;
            }
            id = R.id.rulerView;
            RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
            if (rulerView == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout; a root of another type throws
            // ClassCastException.
            return new FilterBinding((ConstraintLayout) rootView, ivBack, tvTitle, ivApply, viewFilterPreview, menuRecyclerView, fLattice, rulerMaskView, rulerView);
        }
        // The message carries the missing view's resource name rather than its raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
