/*
 * Binds a ConstraintLayout-rooted row holding a MaterialDivider, two text views and a
 * MaterialRadioButton. bind finds them in the order divider, description, radio button, title. The
 * first one missing stops binding with an exception naming its resource, so a binding from bind
 * has all four children non-null.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Holds the views of layout item_gif_quality.
 */
public final class ItemGifQualityBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final MaterialDivider divider;

    public final AppCompatTextView description;

    public final MaterialRadioButton radioButton;

    public final AppCompatTextView title;

    /**
     * Parameter order is root, divider, description, radioButton, title, matching the call at the
     * end of bind. description and title are both AppCompatTextView, so swapping them would still
     * compile.
     */
    public ItemGifQualityBinding(ConstraintLayout rootView, MaterialDivider divider, AppCompatTextView description, MaterialRadioButton radioButton, AppCompatTextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.description = description;
        this.radioButton = radioButton;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemGifQualityBinding inflate(LayoutInflater inflater) {
        // A null parent and no attach give a detached root without parent layout params.
        return inflate(inflater, null, false);
    }

    public static ItemGifQualityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(2131558535, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGifQualityBinding bind(View rootView) {
        int id;
        // Every lookup that returns null breaks out of this block, skipping the return below.
        missingId: {
            id = 2131362077;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = 2131362577;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = 2131362578;
            MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = 2131362580;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new ItemGifQualityBinding((ConstraintLayout) rootView, divider, description, radioButton, title);
        }
        // For example, if the radio button is absent, id still holds its value from the third
        // lookup, and that resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
