/*
 * Inflates or binds the search panel layout and holds its root ConstraintLayout, a back image and
 * two sections. Each section has a ConstraintLayout and a RecyclerView. Both inflate overloads
 * finish in bind, which resolves five views in order and throws a NullPointerException naming the
 * first missing id. The constructor also copies the two section layouts into the fields c and e.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout layout_search_panel.
 */
public final class PanelBinding2 implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView btnBack;

    public final ConstraintLayout chipsLayout;

    public final RecyclerView rvChips;

    public final ConstraintLayout timesLayout;

    public final RecyclerView rvTimes;

    // The same view as chipsLayout, under the name other callers read.
    public final ConstraintLayout c;

    // The same view as timesLayout, under the name other callers read.
    public final ConstraintLayout e;

    /**
     * Accepts no arguments for c and e. They are copied from chipsLayout and timesLayout, and
     * because all fields are final, each pair keeps the same reference.
     */
    public PanelBinding2(ConstraintLayout rootView, AppCompatImageView btnBack, ConstraintLayout chipsLayout, RecyclerView rvChips, ConstraintLayout timesLayout, RecyclerView rvTimes) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.chipsLayout = chipsLayout;
        this.rvChips = rvChips;
        this.timesLayout = timesLayout;
        this.rvTimes = rvTimes;
        this.c = chipsLayout;
        this.e = timesLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PanelBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a raw numeric layout id with attachToRoot false and attaches by hand only on
     * request. As a result, the returned binding always wraps the inflated root, and a null parent
     * with attachToParent true throws.
     */
    public static PanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558614, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up btnBack, chipsLayout, rvChips, timesLayout and rvTimes in that order. For example,
     * if both section layouts are absent, the error names the chips layout, because its lookup
     * runs first.
     */
    public static PanelBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = 2131361981;
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = 2131362640;
            ConstraintLayout chipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (chipsLayout == null) {
                break missingId;
            }
            id = 2131362641;
            RecyclerView rvChips = ViewBindings.findChildViewById(rootView, id);
            if (rvChips == null) {
                break missingId;
            }
            id = 2131362787;
            ConstraintLayout timesLayout = ViewBindings.findChildViewById(rootView, id);
            if (timesLayout == null) {
                break missingId;
            }
            id = 2131362788;
            RecyclerView rvTimes = ViewBindings.findChildViewById(rootView, id);
            if (rvTimes == null) {
                break missingId;
            }
            // Needs all five lookups to succeed and the root to be a ConstraintLayout.
            return new PanelBinding2((ConstraintLayout) rootView, btnBack, chipsLayout, rvChips, timesLayout, rvTimes);
        }
        // Uses the id left by the failed lookup to build the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
