/*
 * Binds one font list item under a ConstraintLayout root: a name label, a FontPreviewView and a
 * circular progress indicator. bind resolves font_name, font_preview and progress_indicator in
 * that order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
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
 * Holds the views of layout item_text_font.
 */
public final class ItemTextFontBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatTextView fontName;

    public final FontPreviewView preview;

    public final CircularProgressIndicator indicator;

    public ItemTextFontBinding(ConstraintLayout rootView, AppCompatTextView fontName, FontPreviewView preview, CircularProgressIndicator indicator) {
        this.rootView = rootView;
        this.fontName = fontName;
        this.preview = preview;
        this.indicator = indicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemTextFontBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so the view returned is the item root; with attachToParent true it
     * is added to parent afterwards, which requires a non-null parent.
     */
    public static ItemTextFontBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_text_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTextFontBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.font_name;
            AppCompatTextView fontName = ViewBindings.findChildViewById(rootView, id);
            if (fontName == null) {
                break missingId;
            }
            // The preview field comes from font_preview and indicator from progress_indicator, so
            // field names differ from the ids; renaming a field leaves the lookup unchanged.
            id = R.id.font_preview;
            FontPreviewView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            id = R.id.progress_indicator;
            CircularProgressIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            // The cast assumes the item root is a ConstraintLayout; a different root type throws
            // ClassCastException here.
            return new ItemTextFontBinding((ConstraintLayout) rootView, fontName, preview, indicator);
        }
        // The id left over from the failed lookup becomes its resource name in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
