/*
 * Holds the views of a flip menu layout and hands back its root. It looks up and checks nothing
 * itself, so every reference is exactly what the caller passed to the constructor.
 */
package com.brivinor.photoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout layout_menu_flip; built by its hand-written inflater, which throws before
 * constructing when a required child is missing.
 */
public final class LayoutMenuFlipBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * AppCompatCheckedTextView keeps a checked state of its own, and so does flipVerticalButton.
     */
    @NonNull
    public final AppCompatCheckedTextView flipHorizontalButton;

    /**
     * Stored apart from rootView; the constructor does not require the two to be the same view or
     * different ones.
     */
    @NonNull
    public final FrameLayout flipMenu;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatCheckedTextView flipVerticalButton;

    public LayoutMenuFlipBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final AppCompatImageView closeButton,
            @NonNull final AppCompatCheckedTextView flipHorizontalButton,
            @NonNull final FrameLayout flipMenu,
            @NonNull final AppCompatTextView titleText,
            @NonNull final AppCompatCheckedTextView flipVerticalButton
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.flipHorizontalButton = flipHorizontalButton;
        this.flipMenu = flipMenu;
        this.titleText = titleText;
        this.flipVerticalButton = flipVerticalButton;
    }

    /**
     * Declared as View, so a caller that needs the FrameLayout type reads the public rootView
     * instead.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
