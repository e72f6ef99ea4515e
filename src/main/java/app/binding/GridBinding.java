/*
 * Binds a ConstraintLayout root and five required child views, using int literals for the layout
 * and view ids in place of R constants. inflate builds the tree from the literal layout id and
 * passes its root to bind. bind looks up each child in a fixed order and throws on the first one
 * that is absent, reporting it by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout layout_search_results.
 */
public final class GridBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LinearLayoutCompat b;

    public final RecyclerView recyclerView;

    public final AppCompatTextView d;

    public final ConstraintLayout e;

    public final AppCompatCheckedTextView tvToggleSelected;

    // The same view as recyclerView, under the name other callers read.
    public final RecyclerView rvHistory;

    // The same view as tvToggleSelected, under the name other callers read.
    public final AppCompatCheckedTextView f;

    public GridBinding(ConstraintLayout rootView, LinearLayoutCompat b, RecyclerView recyclerView, AppCompatTextView d, ConstraintLayout e, AppCompatCheckedTextView tvToggleSelected) {
        this.rootView = rootView;
        this.b = b;
        this.recyclerView = recyclerView;
        this.d = d;
        this.e = e;
        this.tvToggleSelected = tvToggleSelected;
        this.rvHistory = recyclerView;
        this.f = tvToggleSelected;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout id is an int literal; with attachToParent true the root is added to parent
        // afterwards, so parent must not be null then.
        View root = inflater.inflate(2131558615, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GridBinding bind(View rootView) {
        int id;
        // The lookups run in ascending id order and stop at the first null; id then holds that
        // value for the message below.
        missingId: {
            id = 2131362478;
            LinearLayoutCompat b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = 2131362605;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131362638;
            AppCompatTextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = 2131362643;
            ConstraintLayout e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = 2131362850;
            AppCompatCheckedTextView tvToggleSelected = ViewBindings.findChildViewById(rootView, id);
            if (tvToggleSelected == null) {
                break missingId;
            }
            // The constructor receives recyclerView and tvToggleSelected once each and fills their
            // alias fields from them, so no view is looked up twice.
            return new GridBinding((ConstraintLayout) rootView, b, recyclerView, d, e, tvToggleSelected);
        }
        // getResourceName turns the literal int back into a package:type/entry name, which keeps
        // the message readable despite the numeric ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
