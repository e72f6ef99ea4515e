/*
 * Binds a font menu item. bind finds a title text, a FontPreviewView and a
 * CircularProgressIndicator in the ConstraintLayout root by R.id.title_text, R.id.font_preview and
 * R.id.loadingIndicator, in that order. The binding is built only if all three exist. A missing
 * child ends the search at once and throws a NullPointerException carrying that id's resource
 * name. inflate creates the root unattached, adds it to parent only when asked, then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.FontPreviewView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds the views of layout item_font_menu.
 */
public final class FontMenuBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public final FontPreviewView fontPreview;

    public final CircularProgressIndicator loadingIndicator;

    public FontMenuBinding(ConstraintLayout rootLayout, AppCompatTextView titleText, FontPreviewView fontPreview, CircularProgressIndicator loadingIndicator) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.fontPreview = fontPreview;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static FontMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FontMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here. The root joins parent through addView
        // below, so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.item_font_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FontMenuBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.font_preview;
            FontPreviewView fontPreview = ViewBindings.findChildViewById(rootView, id);
            if (fontPreview == null) {
                break missingId;
            }
            // Uses the same id name as the indicator in EditorFontsBinding. findChildViewById
            // searches only within rootView, so each layout resolves its own view.
            id = R.id.loadingIndicator;
            CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }
            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new FontMenuBinding((ConstraintLayout) rootView, titleText, fontPreview, loadingIndicator);
        }
        // Reached only after a break, with id holding the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
