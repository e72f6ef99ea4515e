/*
 * Inflates one layout and resolves its three required children into typed fields, failing fast
 * with a named resource when any is absent. inflate is the entry point; the constructor only
 * stores the found views, and getRoot returns the ConstraintLayout at the top of the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivinor.photoeditor.view.IconColorMenuView;

import androidx.viewbinding.ViewBindings;

public final class IconMenuBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View containerView;

    @NonNull
    public final IconColorMenuView colorMenu;

    @NonNull
    public final AppCompatTextView titleText;

    public IconMenuBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final View containerView,
            @NonNull final IconColorMenuView colorMenu,
            @NonNull final AppCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.colorMenu = colorMenu;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because a true flag calls addView on
     * it.
     */
    @NonNull
    public static IconMenuBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which the cast below depends on; attaching is then done by hand.
        final View view = inflater.inflate(2131558532, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        final int iconBackgroundId = 2131362077;
        // Lookups nest in field order; the first missing child ends inflation with a
        // NullPointerException carrying that id's resource name, so later children are never
        // checked.
        final View iconBackground = ViewBindings.findChildViewById(view, iconBackgroundId);
        if (iconBackground != null) {
            final int colorMenuId = 2131362380;
            final IconColorMenuView colorMenu = (IconColorMenuView) ViewBindings.findChildViewById(view, colorMenuId);
            if (colorMenu != null) {
                // The cast assumes the layout's root is a ConstraintLayout; any other root throws
                // ClassCastException here.
                final ConstraintLayout layout = (ConstraintLayout) view;
                final int titleTextId = 2131362382;
                final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, titleTextId);
                if (titleText != null) {
                    return new IconMenuBinding(layout, iconBackground, colorMenu, titleText);
                }

                // getResourceName turns the numeric id back into its package:type/name form for
                // the error message.
                final String missingId = view.getResources().getResourceName(titleTextId);
                throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(missingId).toString());
            }

            final String missingId = view.getResources().getResourceName(colorMenuId);
            throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(missingId).toString());
        }

        final String missingId = view.getResources().getResourceName(iconBackgroundId);
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(missingId).toString());
    }
}
