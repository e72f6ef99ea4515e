/*
 * Binds the editor's save sheet, whose layout holds header, close and rename icons, texts, a
 * preview ImageEditorView, an EditorSaveView and two SaveLoadingButton views. inflate creates the
 * tree and bind resolves eleven children in a fixed order, throwing NullPointerException with the
 * resource name of the first one absent. The constructor also copies saveView into l, so both
 * fields refer to one view and a change through either is visible through the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.EditorSaveView;
import com.brivinor.photoeditor.view.SaveLoadingButton;
import com.brivinor.photoeditor.view.editor.ImageEditorView;

/**
 * Holds the views of layout bottom_sheet_image_editor_save. The close, rename, share and save views carry the
 * ids the sheet's click handler tells apart.
 */
public final class BottomSheetImageEditorSaveBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * Found under id cl_message_root.
     */
    public final ConstraintLayout headerLayout;

    public final AppCompatImageView closeButton;

    /**
     * Read from id iv_image and typed as a text view, so the layout must use an AppCompatTextView
     * there for the assignment to succeed.
     */
    public final AppCompatTextView fileNameText;

    /**
     * Read from id iv_line; held as a plain View.
     */
    public final View optionsLayout;

    public final EditorSaveView saveView;

    /**
     * Read from id iv_source.
     */
    public final ImageEditorView previewView;

    public final AppCompatTextView titleText;

    public final AppCompatImageView renameButton;

    public final SaveLoadingButton shareButton;

    /**
     * Read from id tv_hidden.
     */
    public final AppCompatTextView hiddenText;

    /**
     * Read from id tv_save; the same type as shareButton, which comes from tv_share.
     */
    public final SaveLoadingButton actionLayout;

    // The same view as saveView, under the name other callers read.
    public final EditorSaveView l;

    public BottomSheetImageEditorSaveBinding(ConstraintLayout rootView, ConstraintLayout headerLayout, AppCompatImageView closeButton, AppCompatTextView fileNameText, View optionsLayout, EditorSaveView saveView, ImageEditorView previewView, AppCompatTextView titleText, AppCompatImageView renameButton, SaveLoadingButton shareButton, AppCompatTextView hiddenText, SaveLoadingButton actionLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.closeButton = closeButton;
        this.fileNameText = fileNameText;
        this.optionsLayout = optionsLayout;
        this.saveView = saveView;
        this.previewView = previewView;
        this.titleText = titleText;
        this.renameButton = renameButton;
        this.shareButton = shareButton;
        this.hiddenText = hiddenText;
        this.actionLayout = actionLayout;
        this.l = saveView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetImageEditorSaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetImageEditorSaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; the root is added to parent only afterwards, and only when
        // attachToParent is true, so a null parent is accepted just in that case.
        View root = inflater.inflate(R.layout.bottom_sheet_image_editor_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetImageEditorSaveBinding bind(View rootView) {
        int id;
        // Each step stores the id it is about to look up, so a break leaves id pointing at the
        // first view not present, e.g. a layout without iv_rename stops at the eighth lookup and
        // later ones never run.
        missingId: {
            id = R.id.cl_message_root;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.iv_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.iv_image;
            AppCompatTextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }
            id = R.id.iv_line;
            View optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }
            id = R.id.iv_save;
            // The found view is assigned to an EditorSaveView, so a view of another class under
            // iv_save throws ClassCastException here instead of reaching the error path.
            EditorSaveView saveView = ViewBindings.findChildViewById(rootView, id);
            if (saveView == null) {
                break missingId;
            }
            id = R.id.iv_source;
            ImageEditorView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.iv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.iv_rename;
            AppCompatImageView renameButton = ViewBindings.findChildViewById(rootView, id);
            if (renameButton == null) {
                break missingId;
            }
            id = R.id.tv_share;
            SaveLoadingButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.tv_hidden;
            AppCompatTextView hiddenText = ViewBindings.findChildViewById(rootView, id);
            if (hiddenText == null) {
                break missingId;
            }
            id = R.id.tv_save;
            SaveLoadingButton actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }
            // The argument order here must match the constructor's parameter order, since several
            // parameters share a type and a swap would compile while binding views to the wrong
            // fields.
            return new BottomSheetImageEditorSaveBinding((ConstraintLayout) rootView, headerLayout, closeButton, fileNameText, optionsLayout, saveView, previewView, titleText, renameButton, shareButton, hiddenText, actionLayout);
        }
        // Only the failed id reaches this point; its resource name goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
