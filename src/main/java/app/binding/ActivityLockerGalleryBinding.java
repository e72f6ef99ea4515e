/*
 * Binds the locker gallery screen's views to public final fields by the same steps. inflate
 * resolves the layout through R.layout and passes the root to bind, which fetches each child by id
 * and throws, naming the first one missing. The constructor fills the looked-up fields and then
 * five alias fields that reuse mediaRecyclerView, normalHeader, selectionHeader and bottomLayout.
 * Different callers can therefore read one view under different names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Holds the views of layout activity_locker_gallery.
 */
public final class ActivityLockerGalleryBinding implements ViewBinding {

    /**
     * Root of the layout, returned by getRoot. It is set from the cast root in bind.
     */
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat bottomLayout;

    public final ExtendedFloatingActionButton addFab;

    public final MaterialToolbar selectionToolbar;

    public final FrameLayout selectionHeader;

    public final RecyclerView mediaRecyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final MaterialToolbar toolbar;

    public final FrameLayout normalHeader;

    // The bottom menu list inside the action layout.
    public final RecyclerView bucketRecyclerView;

    // The same view as mediaRecyclerView, under the name other callers read.
    public final RecyclerView recycler;

    // The same views under the names the gallery activity reads.
    public final RecyclerView recyclerView;
    /**
     * Alias of normalHeader. selectionBar and bottomActionLayout below alias selectionHeader and
     * bottomLayout.
     */
    public final FrameLayout toolbarContainer;
    public final FrameLayout selectionBar;
    public final LinearLayoutCompat bottomActionLayout;

    /**
     * Parameter order differs from field order: bucketRecyclerView comes sixth, before
     * mediaRecyclerView, matching the order bind finds them. Both are RecyclerView, so swapping
     * the two arguments would still compile and silently mix the lists up.
     */
    public ActivityLockerGalleryBinding(ConstraintLayout rootView, LinearLayoutCompat bottomLayout, ExtendedFloatingActionButton addFab, MaterialToolbar selectionToolbar, FrameLayout selectionHeader, RecyclerView bucketRecyclerView, RecyclerView mediaRecyclerView, SwipeRefreshLayout swipeRefreshLayout, MaterialToolbar toolbar, FrameLayout normalHeader) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.addFab = addFab;
        this.bucketRecyclerView = bucketRecyclerView;
        this.selectionToolbar = selectionToolbar;
        this.selectionHeader = selectionHeader;
        this.mediaRecyclerView = mediaRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.normalHeader = normalHeader;
        // Both aliases take mediaRecyclerView, not bucketRecyclerView, so recycler and
        // recyclerView point at the media list.
        this.recycler = mediaRecyclerView;
        this.recyclerView = mediaRecyclerView;
        this.toolbarContainer = normalHeader;
        this.selectionBar = selectionHeader;
        this.bottomActionLayout = bottomLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLockerGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLockerGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unlike the other bindings, the layout is named through R.layout rather than a bare
        // number. The parent only supplies layout params, and attaching is done by addView.
        View root = inflater.inflate(R.layout.activity_locker_gallery, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, since addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * As in the other bindings, id is set before each search, so a break leaves it at the first
     * missing view and later views are not looked up.
     */
    public static ActivityLockerGalleryBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361843;
            LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = 2131361868;
            ExtendedFloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
            if (addFab == null) {
                break missingId;
            }
            id = 2131362110;
            MaterialToolbar selectionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (selectionToolbar == null) {
                break missingId;
            }
            id = 2131362111;
            FrameLayout selectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (selectionHeader == null) {
                break missingId;
            }
            // This is the same id number the other bindings resolve for their first RecyclerView.
            // Here it fills bucketRecyclerView.
            id = 2131362383;
            RecyclerView bucketRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (bucketRecyclerView == null) {
                break missingId;
            }
            id = 2131362594;
            RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mediaRecyclerView == null) {
                break missingId;
            }
            id = 2131362741;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = 2131362801;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = 2131362802;
            FrameLayout normalHeader = ViewBindings.findChildViewById(rootView, id);
            if (normalHeader == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout. A root of another type throws
            // ClassCastException here.
            return new ActivityLockerGalleryBinding((ConstraintLayout) rootView, bottomLayout, addFab, selectionToolbar, selectionHeader, bucketRecyclerView, mediaRecyclerView, swipeRefreshLayout, toolbar, normalHeader);
        }
        // Only a break reaches this line. The failing id is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
