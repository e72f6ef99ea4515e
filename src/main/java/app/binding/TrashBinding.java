/*
 * Binds the trash screen: a ConstraintLayout root with top and edit toolbars, empty-state views, a
 * swipe-to-refresh list and bottom bars of action texts. The inflate overloads resolve the layout
 * and pass its root to bind. bind resolves fourteen children one after another and either builds
 * the holder or throws with the name of the first one missing. The holder stores only final view
 * references, so each field stays the object found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of layout activity_trash.
 */
public final class TrashBinding implements ViewBinding {

    /**
     * Serves as the root: getRoot returns it, and bind fills it with the inflated view cast to
     * ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;

    public final LinearLayoutCompat bottomBar;

    public final LinearLayoutCompat bottomEditBar;

    public final AppCompatTextView emptyText;

    public final MaterialToolbar editToolbar;

    public final FrameLayout editTopBar;

    public final AppCompatImageView emptyImage;

    public final AppCompatTextView clearAllButton;

    public final AppCompatTextView emptyView;

    public final AppCompatTextView restoreButton;

    public final RecyclerView recyclerView;

    public final AppCompatTextView deleteButton;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final MaterialToolbar toolbar;

    public final FrameLayout topBar;

    /**
     * Parameter order differs from the field order above, and bind passes arguments in this
     * parameter order. clearAllButton, emptyText, emptyView, deleteButton and restoreButton are
     * all AppCompatTextView, so a shifted argument compiles and silently binds the wrong view.
     */
    public TrashBinding(ConstraintLayout rootLayout, LinearLayoutCompat bottomBar, LinearLayoutCompat bottomEditBar, AppCompatTextView clearAllButton, MaterialToolbar editToolbar, FrameLayout editTopBar, AppCompatImageView emptyImage, AppCompatTextView emptyText, AppCompatTextView emptyView, AppCompatTextView deleteButton, RecyclerView recyclerView, AppCompatTextView restoreButton, SwipeRefreshLayout swipeRefreshLayout, MaterialToolbar toolbar, FrameLayout topBar) {
        this.rootLayout = rootLayout;
        this.bottomBar = bottomBar;
        this.bottomEditBar = bottomEditBar;
        // Fields are assigned by name, so the mismatch between parameter order and field order has
        // no effect here.
        this.emptyText = emptyText;
        this.editToolbar = editToolbar;
        this.editTopBar = editTopBar;
        this.emptyImage = emptyImage;
        this.clearAllButton = clearAllButton;
        this.emptyView = emptyView;
        this.restoreButton = restoreButton;
        this.recyclerView = recyclerView;
        this.deleteButton = deleteButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.topBar = topBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static TrashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TrashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false at inflate, so the parent, if any, only supplies layout params. addView
        // below attaches once when asked and throws if parent is null.
        View root = inflater.inflate(2131558447, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TrashBinding bind(View rootView) {
        int id;
        // Lookups run in ascending id order, and id is set before each one so a break leaves it on
        // the view not found. For example, if every view up to restoreButton resolves but
        // swipeRefreshLayout does not, the message names that refresh layout's id.
        missingId: {
            id = 2131361843;
            LinearLayoutCompat bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            id = 2131362046;
            LinearLayoutCompat bottomEditBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomEditBar == null) {
                break missingId;
            }
            id = 2131362047;
            AppCompatTextView clearAllButton = ViewBindings.findChildViewById(rootView, id);
            if (clearAllButton == null) {
                break missingId;
            }
            id = 2131362110;
            MaterialToolbar editToolbar = ViewBindings.findChildViewById(rootView, id);
            if (editToolbar == null) {
                break missingId;
            }
            id = 2131362111;
            FrameLayout editTopBar = ViewBindings.findChildViewById(rootView, id);
            if (editTopBar == null) {
                break missingId;
            }
            id = 2131362118;
            AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }
            id = 2131362120;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = 2131362123;
            AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = 2131362544;
            AppCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = 2131362594;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131362604;
            AppCompatTextView restoreButton = ViewBindings.findChildViewById(rootView, id);
            if (restoreButton == null) {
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
            FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order, not the field order, so the two
            // must be kept in step when a view is added.
            return new TrashBinding((ConstraintLayout) rootView, bottomBar, bottomEditBar, clearAllButton, editToolbar, editTopBar, emptyImage, emptyText, emptyView, deleteButton, recyclerView, restoreButton, swipeRefreshLayout, toolbar, topBar);
        }
        // getResourceName turns the numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
