/*
 * Binds the views of a colour menu panel. inflate loads the layout without attaching it,
 * optionally adds it to a parent, and hands the root to bind. bind looks up five required children
 * by id and either builds the binding or throws, naming the first child it could not find. The
 * root is cast to FrameLayout and stored twice, as rootView and rootLayout.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.picker.ColorPickerView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout layout_menu_color_panel.
 */
public final class LayoutMenuColorPanelBinding implements ViewBinding {

    public final FrameLayout rootView;

    /**
     * Same object as rootView, because bind passes the root for both.
     */
    public final FrameLayout rootLayout;

    public final ColorPickerView colorPickerView;

    public final RecyclerView colorRecyclerView;

    public final AppCompatTextView titleText;

    public final MaterialButton hexButton;

    public final AppCompatImageView closeButton;

    /**
     * Takes every view as given; only bind checks them for null.
     */
    public LayoutMenuColorPanelBinding(FrameLayout rootView, FrameLayout rootLayout, ColorPickerView colorPickerView, RecyclerView colorRecyclerView, AppCompatTextView titleText, MaterialButton hexButton, AppCompatImageView closeButton) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.colorPickerView = colorPickerView;
        this.colorRecyclerView = colorRecyclerView;
        this.titleText = titleText;
        this.hexButton = hexButton;
        this.closeButton = closeButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuColorPanelBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its layout attributes, so whoever
        // adds it to a parent must supply them.
        return inflate(inflater, null, false);
    }

    public static LayoutMenuColorPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent is still used to build the root's LayoutParams; with
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(2131558590, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMenuColorPanelBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the id just searched, so
        // the message names that view: if the picker is found but the RecyclerView is not, the
        // message names the RecyclerView's id.
        missingId: {
            id = 2131361995;
            ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
            if (colorPickerView == null) {
                break missingId;
            }
            id = 2131361997;
            RecyclerView colorRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (colorRecyclerView == null) {
                break missingId;
            }
            id = 2131362000;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131362001;
            MaterialButton hexButton = ViewBindings.findChildViewById(rootView, id);
            if (hexButton == null) {
                break missingId;
            }
            id = 2131362079;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new LayoutMenuColorPanelBinding((FrameLayout) rootView, (FrameLayout) rootView, colorPickerView, colorRecyclerView, titleText, hexButton, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
