/*
 * Binds a ConstraintLayout-rooted layout with a Slider, a text view and a RecyclerView, stored as
 * opacitySlider, opacityValue and colorList. bind looks them up in that order and throws on the
 * first one missing, with that view's resource name in the message.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;

/**
 * Holds the views of layout fragment_text_fill.
 */
public final class FragmentTextFillBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final Slider opacitySlider;

    public final AppCompatTextView opacityValue;

    public final RecyclerView colorList;

    /**
     * Arguments must follow the order root, slider, text, list, which the return in bind uses.
     */
    public FragmentTextFillBinding(ConstraintLayout rootView, Slider opacitySlider, AppCompatTextView opacityValue, RecyclerView colorList) {
        this.rootView = rootView;
        this.opacitySlider = opacitySlider;
        this.opacityValue = opacityValue;
        this.colorList = colorList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentTextFillBinding inflate(LayoutInflater inflater) {
        // A null parent and no attach yield a detached root without parent layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentTextFillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Adds the view by hand after unattached inflation, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(2131558511, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTextFillBinding bind(View rootView) {
        // Holds the id of each lookup in turn, so the exception below names the first view not
        // found.
        int id;
        missingId: {
            id = 2131362497;
            Slider opacitySlider = ViewBindings.findChildViewById(rootView, id);
            if (opacitySlider == null) {
                break missingId;
            }
            id = 2131362498;
            AppCompatTextView opacityValue = ViewBindings.findChildViewById(rootView, id);
            if (opacityValue == null) {
                break missingId;
            }
            id = 2131362594;
            RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
            if (colorList == null) {
                break missingId;
            }
            // Only reached when all three views exist; the cast throws ClassCastException for a
            // root that is not a ConstraintLayout.
            return new FragmentTextFillBinding((ConstraintLayout) rootView, opacitySlider, opacityValue, colorList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
