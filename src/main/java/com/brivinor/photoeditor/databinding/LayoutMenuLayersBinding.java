/*
 * Holds the views of a layers menu layout, including the RecyclerView of layers, and returns the
 * root. It looks up and checks nothing itself and stores whatever the caller passes.
 */
package com.brivinor.photoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout layout_menu_layers; built by its hand-written inflater, which throws before
 * constructing when a required child is missing.
 */
public final class LayoutMenuLayersBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * Stored apart from rootView; nothing here requires the two to differ or to match.
     */
    @NonNull
    public final FrameLayout layersMenu;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final RecyclerView layerList;

    public LayoutMenuLayersBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final FrameLayout layersMenu,
            @NonNull final AppCompatImageView closeButton,
            @NonNull final AppCompatTextView titleView,
            @NonNull final RecyclerView layerList
    ) {
        this.rootView = rootView;
        this.layersMenu = layersMenu;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.layerList = layerList;
    }

    /**
     * Declared as View; rootView is public for callers that need the FrameLayout type.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
