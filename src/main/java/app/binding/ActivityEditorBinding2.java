/*
 * Binds the editor screen's inflated views to public final fields, following the same
 * inflate-then-bind path. inflate hands the root to bind, which resolves every child by id or
 * throws with the name of the first one missing. Besides the fields bind fills directly, several
 * fields are second names for views already held. They are set in the constructor from the same
 * arguments, so reading either name gives one object. The root coordinator appears as main,
 * rootLayout and panel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.editor.ImageEditorView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of layout activity_editor.
 */
public final class ActivityEditorBinding2 implements ViewBinding {

    /**
     * Root of the layout, returned by getRoot.
     */
    public final CoordinatorLayout main;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView undoButton;

    public final AppCompatImageView redoButton;

    public final LinearLayoutCompat menuLayout;

    /**
     * Resolved once in bind and then also copied into imageEditorView and editorContainer.
     */
    public final ImageEditorView editorView;

    public final CoordinatorLayout rootLayout;

    public final FrameLayout exportLayout;

    public final RecyclerView toolRecyclerView;

    public final AppCompatImageView addTextButton;

    public final AppCompatImageView clearAllButton;

    public final MaterialToolbar toolbar;

    public final AppCompatImageView saveButton;

    // The same view as editorView, under the name other callers read.
    public final ImageEditorView imageEditorView;

    // The same view as editorView, under the name other callers read.
    public final ImageEditorView editorContainer;

    // The same view as main, under the name other callers read.
    public final CoordinatorLayout panel;

    // The same view as toolbar, under the name other callers read.
    public final MaterialToolbar appBarLayout;

    /**
     * Takes one argument per looked-up field plus the root twice. The four alias fields have no
     * parameters of their own and are copied from editorView, main and toolbar at the end, so they
     * always match those fields.
     */
    public ActivityEditorBinding2(CoordinatorLayout main, ConstraintLayout contentLayout, AppCompatImageView undoButton, AppCompatImageView redoButton, LinearLayoutCompat menuLayout, ImageEditorView editorView, CoordinatorLayout rootLayout, FrameLayout exportLayout, RecyclerView toolRecyclerView, AppCompatImageView addTextButton, AppCompatImageView clearAllButton, MaterialToolbar toolbar, AppCompatImageView saveButton) {
        this.main = main;
        this.contentLayout = contentLayout;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.menuLayout = menuLayout;
        this.editorView = editorView;
        this.rootLayout = rootLayout;
        this.exportLayout = exportLayout;
        this.toolRecyclerView = toolRecyclerView;
        this.addTextButton = addTextButton;
        this.clearAllButton = clearAllButton;
        this.toolbar = toolbar;
        this.saveButton = saveButton;
        this.imageEditorView = editorView;
        this.editorContainer = editorView;
        this.panel = main;
        this.appBarLayout = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return main;
    }

    public static ActivityEditorBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEditorBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. The inflated view is attached afterwards by
        // addView when asked, and bind always receives the layout's own root.
        View root = inflater.inflate(2131558430, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, since addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this fixed order, and each one sets id before its search. A break therefore
     * leaves id at the first view not found under rootView, and no view after that one is
     * searched.
     */
    public static ActivityEditorBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = 2131362010;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = 2131362050;
            AppCompatImageView undoButton = ViewBindings.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }
            id = 2131362102;
            AppCompatImageView redoButton = ViewBindings.findChildViewById(rootView, id);
            if (redoButton == null) {
                break missingId;
            }
            id = 2131362103;
            LinearLayoutCompat menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }
            id = 2131362290;
            ImageEditorView editorView = ViewBindings.findChildViewById(rootView, id);
            if (editorView == null) {
                break missingId;
            }
            id = 2131362350;
            FrameLayout exportLayout = ViewBindings.findChildViewById(rootView, id);
            if (exportLayout == null) {
                break missingId;
            }
            // Resource ids are app-wide, so this same number is looked up in the other binding
            // classes too, each under its own field name.
            id = 2131362383;
            RecyclerView toolRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (toolRecyclerView == null) {
                break missingId;
            }
            id = 2131362422;
            AppCompatImageView addTextButton = ViewBindings.findChildViewById(rootView, id);
            if (addTextButton == null) {
                break missingId;
            }
            id = 2131362597;
            AppCompatImageView clearAllButton = ViewBindings.findChildViewById(rootView, id);
            if (clearAllButton == null) {
                break missingId;
            }
            id = 2131362801;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = 2131362827;
            AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // rootView is cast to CoordinatorLayout twice, for main and rootLayout. A root of
            // another type throws ClassCastException here instead of the missing-view error.
            return new ActivityEditorBinding2((CoordinatorLayout) rootView, contentLayout, undoButton, redoButton, menuLayout, editorView, (CoordinatorLayout) rootView, exportLayout, toolRecyclerView, addTextButton, clearAllButton, toolbar, saveButton);
        }
        // Only a break gets here. getResourceName turns the failing id into its name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
