/*
 * Wraps a ConstraintLayout root, held in a, together with nine children that bind fetches by
 * integer resource id. The children are stored in the one-letter fields b through j. Lookups run
 * in that order, and the first missing child aborts construction with a NullPointerException
 * naming its id. layerContainer and layerView are extra names for the LayerContainerView held in
 * f. inflate creates the root unattached, optionally adds it to the parent, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.brivinor.photoeditor.view.layer.LayerContainerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of layout layout_photo_add_text.
 */
public final class EditorBinding implements ViewBinding {

    /**
     * Root of the binding: bind fills it with the cast root view, and getRoot returns it.
     */
    public final ConstraintLayout a;

    /**
     * b and i are typed as plain View, so only View methods are available on them without a cast.
     */
    public final View b;

    public final ConstraintLayout c;

    public final AppCompatImageView d;

    public final AppCompatImageView e;

    public final LayerContainerView f;

    public final FrameLayout g;

    public final TabLayout h;

    public final View i;

    public final ViewPager2 j;

    // The same view as f, under the name other callers read.
    public final LayerContainerView layerContainer;

    // The same view as f, under the name other callers read.
    public final LayerContainerView layerView;

    public EditorBinding(ConstraintLayout a, View b, ConstraintLayout c, AppCompatImageView d, AppCompatImageView e, LayerContainerView f, FrameLayout g, TabLayout h, View i, ViewPager2 j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        // Both aliases take f, so all three names share one LayerContainerView, and changes made
        // through any of them apply to the same view.
        this.layerContainer = f;
        this.layerView = f;
    }

    @Override
    public ConstraintLayout getRoot() {
        return a;
    }

    public static EditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the view reaches parent only through the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558608, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup. When a break leaves the block, it still holds the
        // id of the view that was not found.
        missingId: {
            id = 2131361934;
            View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = 2131361935;
            ConstraintLayout c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = 2131361955;
            AppCompatImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            // If this lookup fails, b, c and d have already been found, but the error names only
            // this id. The remaining five lookups are never attempted.
            id = 2131362079;
            AppCompatImageView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = 2131362324;
            LayerContainerView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = 2131362743;
            FrameLayout g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = 2131362744;
            TabLayout h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = 2131362804;
            View i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = 2131362851;
            ViewPager2 j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout; a root of another type throws
            // ClassCastException here.
            return new EditorBinding((ConstraintLayout) rootView, b, c, d, e, f, g, h, i, j);
        }
        // The integer id is turned into a resource name for the exception text; the binding is
        // never returned partly filled.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
