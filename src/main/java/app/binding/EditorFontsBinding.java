/*
 * Binds a font list item whose ConstraintLayout root holds a FontTextView and a
 * CircularProgressIndicator, found by R.id.fontText and R.id.loadingIndicator. inflate creates the
 * root unattached, adds it to parent only when attachToParent is true, and then calls bind. bind
 * builds the binding only when both children are found. Otherwise it throws a NullPointerException
 * carrying the missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.FontTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds the views of layout item_editor_fonts.
 */
public final class EditorFontsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final FontTextView font;

    public final CircularProgressIndicator indicator;

    public EditorFontsBinding(ConstraintLayout rootView, FontTextView font, CircularProgressIndicator indicator) {
        this.rootView = rootView;
        this.font = font;
        this.indicator = indicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditorFontsBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout parameters are not generated from any container.
        return inflate(inflater, null, false);
    }

    public static EditorFontsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_editor_fonts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorFontsBinding bind(View rootView) {
        int id;
        missingId: {
            // fontText is looked up first, so if both children are absent, the message names
            // fontText.
            id = R.id.fontText;
            FontTextView font = ViewBindings.findChildViewById(rootView, id);
            if (font == null) {
                break missingId;
            }
            id = R.id.loadingIndicator;
            CircularProgressIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout; another root type throws ClassCastException.
            return new EditorFontsBinding((ConstraintLayout) rootView, font, indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
