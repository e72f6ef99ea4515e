/*
 * Binds the albums screen. bind looks up a RecyclerView, an image, a text, a Guideline and a
 * SwipeRefreshLayout under the ConstraintLayout root by integer resource id. It constructs the
 * binding only if all five are found. The root is passed to the constructor twice, so rootView and
 * rootLayout are one object, and recycler aliases recyclerView. inflate creates the root
 * unattached, adds it to parent when asked, then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;

/**
 * Holds the views of layout fragment_albums.
 */
public final class FragmentAlbumsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final AppCompatImageView imageView;

    public final AppCompatTextView textView;

    /**
     * Never looked up on its own; bind passes the cast root here as well, so it is always the same
     * object as rootView.
     */
    public final ConstraintLayout rootLayout;

    public final Guideline guideline;

    public final SwipeRefreshLayout refreshLayout;

    // The same view as recyclerView, under the name other callers read.
    public final RecyclerView recycler;

    public FragmentAlbumsBinding(ConstraintLayout rootView, RecyclerView recyclerView, AppCompatImageView imageView, AppCompatTextView textView, ConstraintLayout rootLayout, Guideline guideline, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.textView = textView;
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.refreshLayout = refreshLayout;
        // Takes the same argument as recyclerView, so adapter or scroll changes through either
        // name act on one list.
        this.recycler = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAlbumsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAlbumsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with parent only for layout parameters; addView below attaches it, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_albums, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAlbumsBinding bind(View rootView) {
        int id;
        missingId: {
            // The five lookups run in this order, and the id still in id when a break occurs is
            // the one reported. For example, if only the Guideline is missing, the list, image and
            // text are found first, and the message names the Guideline's id.
            id = 2131361883;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131362121;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = 2131362122;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = 2131362264;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = 2131362742;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            // The root is passed twice, first as rootView and then as rootLayout. A root that is
            // not a ConstraintLayout throws ClassCastException at the first cast.
            return new FragmentAlbumsBinding((ConstraintLayout) rootView, recyclerView, imageView, textView, (ConstraintLayout) rootView, guideline, refreshLayout);
        }
        // Converts the failing integer id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
