/*
 * Holds the seven views of the PDF preview screen so callers reach them without their own lookups.
 * inflate builds the layout detached, optionally adds it to a parent, then hands the root to bind.
 * bind finds six child views by id in a fixed order and fails at the first one absent. The
 * constructor stores each view under its layout name and again under an alias field, so each alias
 * and its source are the same object and cannot diverge.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of layout activity_pdf_preview.
 */
public final class ActivityPdfPreviewBinding implements ViewBinding {

    public final CoordinatorLayout rootView;

    public final FloatingActionButton fabAddPdf;

    public final LinearLayoutCompat llEmptyState;

    public final MaterialButton mbEmptyAction;

    public final RecyclerView rvPdfPages;

    public final MaterialToolbar toolbar;

    public final FrameLayout toolbarTitleHost;

    // The header over the pages (toolbarTitleHost): the screen pads it below the status bar and
    // gives the first page spacer its height.
    public final FrameLayout mainLayout;

    // The same view as fabAddPdf, under the name other callers read.
    public final FloatingActionButton optionsBtn;

    // The same view as mbEmptyAction, under the name other callers read.
    public final MaterialButton startBtn;

    // The same view as llEmptyState, under the name other callers read.
    public final LinearLayoutCompat emptyView;

    // The same view as rvPdfPages, under the name other callers read.
    public final RecyclerView pdfRecyclerView;

    // The same view as toolbar, under the name other callers read.
    public final MaterialToolbar pdfPreviewToolbar;

    /**
     * Takes views that were already found and checks nothing. The last six assignments point each
     * alias at an argument already stored above. A new alias must be set from the same argument,
     * and a renamed view must update both fields.
     */
    public ActivityPdfPreviewBinding(CoordinatorLayout rootView, FloatingActionButton fabAddPdf, LinearLayoutCompat llEmptyState, MaterialButton mbEmptyAction, RecyclerView rvPdfPages, MaterialToolbar toolbar, FrameLayout toolbarTitleHost) {
        this.rootView = rootView;
        this.fabAddPdf = fabAddPdf;
        this.llEmptyState = llEmptyState;
        this.mbEmptyAction = mbEmptyAction;
        this.rvPdfPages = rvPdfPages;
        this.toolbar = toolbar;
        this.toolbarTitleHost = toolbarTitleHost;
        this.mainLayout = toolbarTitleHost;
        this.optionsBtn = fabAddPdf;
        this.startBtn = mbEmptyAction;
        this.emptyView = llEmptyState;
        this.pdfRecyclerView = rvPdfPages;
        this.pdfPreviewToolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityPdfPreviewBinding inflate(LayoutInflater inflater) {
        // Passing null with false returns the root without a parent and without layout params
        // generated from one, so the caller must attach it.
        return inflate(inflater, null, false);
    }

    public static ActivityPdfPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root
        // and not the parent; a given parent only supplies layout params. Adding the root by hand
        // afterwards keeps that result. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_pdf_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPdfPreviewBinding bind(View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a missing view leaves the block
        // with id still naming it, and the code after the block reports that id. The label shares
        // its name with the String below, which Java allows because labels have their own
        // namespace.
        missingId: {
            id = R.id.fab_add_pdf;
            FloatingActionButton fabAddPdf = ViewBindings.findChildViewById(rootView, id);
            if (fabAddPdf == null) {
                break missingId;
            }
            id = R.id.ll_empty_state;
            LinearLayoutCompat llEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyState == null) {
                break missingId;
            }
            id = R.id.mb_empty_action;
            MaterialButton mbEmptyAction = ViewBindings.findChildViewById(rootView, id);
            if (mbEmptyAction == null) {
                break missingId;
            }
            id = R.id.rv_pdf_pages;
            RecyclerView rvPdfPages = ViewBindings.findChildViewById(rootView, id);
            if (rvPdfPages == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbar_title_host;
            FrameLayout toolbarTitleHost = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleHost == null) {
                break missingId;
            }
            // The root is cast without a check, so a layout whose root is not a CoordinatorLayout
            // throws ClassCastException here.
            return new ActivityPdfPreviewBinding((CoordinatorLayout) rootView, fabAddPdf, llEmptyState, mbEmptyAction, rvPdfPages, toolbar, toolbarTitleHost);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
