/*
 * Binds a layout that is a single BorderImageView. bind casts the root and stores it as both
 * rootView and rightImage, with no child lookup and no missing-view exception.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.BorderImageView;

/**
 * Holds the views of layout item_gif_photo.
 */
public final class ItemGifPhotoBinding implements ViewBinding {

    public final BorderImageView rootView;

    /**
     * Same object as rootView, so changes made through either field affect one view.
     */
    public final BorderImageView rightImage;

    public ItemGifPhotoBinding(BorderImageView rootView, BorderImageView rightImage) {
        this.rootView = rootView;
        this.rightImage = rightImage;
    }

    @Override
    public BorderImageView getRoot() {
        return rootView;
    }

    public static ItemGifPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGifPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Added to parent by hand only when asked, which needs a non-null parent.
        View root = inflater.inflate(2131558534, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGifPhotoBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a BorderImageView.
        return new ItemGifPhotoBinding((BorderImageView) rootView, (BorderImageView) rootView);
    }
}
