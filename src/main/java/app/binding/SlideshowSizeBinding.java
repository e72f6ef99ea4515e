/*
 * Binds a menu panel whose root FrameLayout holds a close icon, two text views and a RecyclerView.
 * The inflate overloads hand off to bind, which resolves four child ids in order. It either
 * returns the holder or throws with the name of the first one missing.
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

/**
 * Holds the views of layout layout_menu_slideshow_size.
 */
public final class SlideshowSizeBinding implements ViewBinding {

    public final FrameLayout rootView;

    /**
     * Not looked up by id: bind fills it with the root itself, so it is the same object as
     * rootView.
     */
    public final FrameLayout frameLayout;

    public final AppCompatImageView closeButton;

    public final AppCompatTextView sizeText;

    public final AppCompatTextView titleText;

    public final RecyclerView recyclerView;

    /**
     * sizeText and titleText share a type, so passing them in the wrong order still compiles but
     * swaps which text view each field holds.
     */
    public SlideshowSizeBinding(FrameLayout rootView, FrameLayout frameLayout, AppCompatImageView closeButton, AppCompatTextView sizeText, AppCompatTextView titleText, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.closeButton = closeButton;
        this.sizeText = sizeText;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SlideshowSizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SlideshowSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching is done separately
        // below, so the view is added at most once.
        View root = inflater.inflate(2131558599, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SlideshowSizeBinding bind(View rootView) {
        int id;
        // On a break, id still holds the id just searched. For example, if closeButton and
        // sizeText are found but titleText is absent, the message names the title text's resource.
        missingId: {
            id = 2131362079;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = 2131362067;
            AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }
            id = 2131362683;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131362680;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The root is cast twice, for rootView and frameLayout, and throws ClassCastException
            // unless it is a FrameLayout.
            return new SlideshowSizeBinding((FrameLayout) rootView, (FrameLayout) rootView, closeButton, sizeText, titleText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
