/*
 * Binds a locked-layer menu. inflate loads the layout, optionally adds it to a parent and passes
 * the root to bind, which finds four required children by id. bind either builds the binding or
 * throws, naming the first child that is missing. The root FrameLayout is stored as both rootView
 * and layout, and the preview and the unlock button can each be reached under two names.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.LayerPreviewImageView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout layout_menu_layer_locked.
 */
public final class LayoutMenuLayerLockedBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final AppCompatImageView closeButton;

    /**
     * Same object as rootView, because bind passes the root for both.
     */
    public final FrameLayout layout;

    public final AppCompatTextView titleView;

    public final LayerPreviewImageView previewView;

    public final MaterialButton unlockButton;

    // The same views, under the names LayerSheet reads.
    public final MaterialButton actionButton;

    public final LayerPreviewImageView layerPreview;

    /**
     * actionButton and layerPreview are not parameters; they get the same objects as unlockButton
     * and previewView, so a listener set through either name lands on one view.
     */
    public LayoutMenuLayerLockedBinding(FrameLayout rootView, AppCompatImageView closeButton, FrameLayout layout, AppCompatTextView titleView, LayerPreviewImageView previewView, MaterialButton unlockButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.layout = layout;
        this.titleView = titleView;
        this.previewView = previewView;
        this.unlockButton = unlockButton;
        this.actionButton = unlockButton;
        this.layerPreview = previewView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuLayerLockedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it.
     */
    public static LayoutMenuLayerLockedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_menu_layer_locked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMenuLayerLockedBinding bind(View rootView) {
        int id;
        // Lookups run in the order close, title, preview, unlock. A missing view breaks out with
        // id holding its id, so if the preview is missing the message names the preview, even when
        // the unlock button is missing too.
        missingId: {
            id = 2131362079;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = 2131362328;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = 2131362330;
            LayerPreviewImageView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = 2131362830;
            MaterialButton unlockButton = ViewBindings.findChildViewById(rootView, id);
            if (unlockButton == null) {
                break missingId;
            }
            // The same root is cast to FrameLayout twice, once for rootView and once for layout.
            return new LayoutMenuLayerLockedBinding((FrameLayout) rootView, closeButton, (FrameLayout) rootView, titleView, previewView, unlockButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
