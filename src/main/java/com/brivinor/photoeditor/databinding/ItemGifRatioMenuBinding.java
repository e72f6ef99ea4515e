/*
 * Binds a LinearLayoutCompat-rooted item holding an EditMenuView and a text view. bind looks them
 * up in that order and throws on the first missing one, naming its resource.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.view.EditMenuView;

/**
 * Holds the views of layout item_gif_ratio_menu.
 */
public final class ItemGifRatioMenuBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    public final EditMenuView menu;

    public final AppCompatTextView label;

    /**
     * Order is root, menu, label, matching the constructor call in bind.
     */
    public ItemGifRatioMenuBinding(LinearLayoutCompat rootView, EditMenuView menu, AppCompatTextView label) {
        this.rootView = rootView;
        this.menu = menu;
        this.label = label;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ItemGifRatioMenuBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach leave the root detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    public static ItemGifRatioMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Added to parent by hand only when asked, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(2131558536, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGifRatioMenuBinding bind(View rootView) {
        // Holds the id of the current lookup; if the label is missing, id keeps its value from the
        // second lookup and the message names that resource.
        int id;
        missingId: {
            id = 2131362107;
            EditMenuView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }
            id = 2131362382;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // Reached only if both views exist; a root that is not a LinearLayoutCompat throws
            // ClassCastException.
            return new ItemGifRatioMenuBinding((LinearLayoutCompat) rootView, menu, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
