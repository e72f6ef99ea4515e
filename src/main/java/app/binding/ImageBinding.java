/*
 * Binds a MaterialCardView root with three required children: a plain View, an AppCompatImageView
 * and a FrameLayout. inflate uses a literal layout id. bind resolves the children by literal ids
 * in order and throws a NullPointerException that names the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of layout item_slideshow_image.
 */
public final class ImageBinding implements ViewBinding {

    /**
     * The card is the root view itself, not a child, so it is never looked up; getRoot returns it.
     */
    public final MaterialCardView card;

    /**
     * Declared as a plain View, so a view of any type with this id satisfies the lookup.
     */
    public final View innerView;

    public final AppCompatImageView image;

    public final FrameLayout overlay;

    public ImageBinding(MaterialCardView card, View innerView, AppCompatImageView image, FrameLayout overlay) {
        this.card = card;
        this.innerView = innerView;
        this.image = image;
        this.overlay = overlay;
    }

    @Override
    public MaterialCardView getRoot() {
        return card;
    }

    public static ImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558568, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageBinding bind(View rootView) {
        int id;
        // A null from any lookup breaks out with id unchanged, so only the first absent child is
        // reported.
        missingId: {
            id = 2131362024;
            View innerView = ViewBindings.findChildViewById(rootView, id);
            if (innerView == null) {
                break missingId;
            }
            id = 2131362288;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = 2131362352;
            FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }
            // Cast to MaterialCardView; a root of any other type fails here with
            // ClassCastException.
            return new ImageBinding((MaterialCardView) rootView, innerView, image, overlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
