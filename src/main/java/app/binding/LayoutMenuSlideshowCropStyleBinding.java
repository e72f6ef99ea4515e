/*
 * Binds a crop-style menu with a close image, a title and a RecyclerView under a FrameLayout root.
 * inflate feeds the new root to bind, which finds the three children in order and stops at the
 * first missing one. Otherwise bind builds the binding with the root in both root fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;

/**
 * Holds the views of layout layout_menu_slideshow_crop_style.
 */
public final class LayoutMenuSlideshowCropStyleBinding implements ViewBinding {

    public final FrameLayout rootView;

    /**
     * Same object as rootView when the binding is created by bind.
     */
    public final FrameLayout layout;

    public final AppCompatImageView closeButton;

    public final AppCompatTextView titleView;

    public final RecyclerView recyclerView;

    public LayoutMenuSlideshowCropStyleBinding(FrameLayout rootView, FrameLayout layout, AppCompatImageView closeButton, AppCompatTextView titleView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.layout = layout;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuSlideshowCropStyleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root afterwards if requested. A null parent with
     * attachToParent true throws NullPointerException from addView.
     */
    public static LayoutMenuSlideshowCropStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_menu_slideshow_crop_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The three lookups run close image, title, then list. id is set before each, so the thrown
     * message names the first missing child.
     */
    public static LayoutMenuSlideshowCropStyleBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362079;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = 2131362033;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = 2131362032;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The root is passed for both rootView and layout. The cast throws ClassCastException
            // when the root is not a FrameLayout.
            return new LayoutMenuSlideshowCropStyleBinding((FrameLayout) rootView, (FrameLayout) rootView, closeButton, titleView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
