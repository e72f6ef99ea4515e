/*
 * Wraps the slideshow screen's inflated hierarchy as final fields: its toolbar, add-album view,
 * bottom overlay, controls row, two RecyclerViews and the SlideshowTextureView. inflate resolves
 * the layout by its R constant and hands the result to bind, and a caller with an existing root
 * can call bind directly. bind checks eight child ids in a fixed order and either returns the
 * holder or throws on the first one absent. Several fields and getters are second names for the
 * same views, so code reading either name reaches one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.opengllib.slideshow.SlideshowTextureView;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.AddAlbumView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of layout activity_slideshow.
 */
public final class SlideshowBinding implements ViewBinding {

    public final CoordinatorLayout rootView;

    public final AddAlbumView addAlbum;

    public final View bottomOverlay;

    public final LinearLayoutCompat controlsLayout;

    public final RecyclerView thumbnailList;

    /**
     * Filled from the same root view as rootView, so both fields refer to one CoordinatorLayout.
     */
    public final CoordinatorLayout rootLayout;

    public final FrameLayout mainLayout;

    public final RecyclerView photoList;

    public final SlideshowTextureView slideshowView;

    public final MaterialToolbar topAppBar;

    /** The slideshow view under the name the list updater calls. */
    public final SlideshowTextureView adapter;

    /**
     * Arguments are positional, and thumbnailList and photoList are both RecyclerView. Swapping
     * them at a call site compiles but binds the wrong list to each field.
     */
    public SlideshowBinding(CoordinatorLayout rootView, AddAlbumView addAlbum, View bottomOverlay, LinearLayoutCompat controlsLayout, RecyclerView thumbnailList, CoordinatorLayout rootLayout, FrameLayout mainLayout, RecyclerView photoList, SlideshowTextureView slideshowView, MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.addAlbum = addAlbum;
        this.bottomOverlay = bottomOverlay;
        this.controlsLayout = controlsLayout;
        this.thumbnailList = thumbnailList;
        this.rootLayout = rootLayout;
        this.mainLayout = mainLayout;
        this.photoList = photoList;
        this.slideshowView = slideshowView;
        this.topAppBar = topAppBar;
        this.adapter = slideshowView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static SlideshowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SlideshowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false, then added only when asked. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_slideshow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SlideshowBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the failing resource. The
        // order below decides which name is reported when several views are absent.
        missingId: {
            id = R.id.add_album;
            AddAlbumView addAlbum = ViewBindings.findChildViewById(rootView, id);
            if (addAlbum == null) {
                break missingId;
            }
            id = R.id.bottom_overlay;
            View bottomOverlay = ViewBindings.findChildViewById(rootView, id);
            if (bottomOverlay == null) {
                break missingId;
            }
            id = R.id.controls_layout;
            LinearLayoutCompat controlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }
            id = R.id.thumbnail_list;
            RecyclerView thumbnailList = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailList == null) {
                break missingId;
            }
            id = R.id.main_layout;
            FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.photo_list;
            RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
            if (photoList == null) {
                break missingId;
            }
            id = R.id.slideshow_view;
            SlideshowTextureView slideshowView = ViewBindings.findChildViewById(rootView, id);
            if (slideshowView == null) {
                break missingId;
            }
            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topAppBar == null) {
                break missingId;
            }
            // rootView is passed twice, once for rootView and once for rootLayout. Both casts
            // throw ClassCastException if the root is not a CoordinatorLayout.
            return new SlideshowBinding((CoordinatorLayout) rootView, addAlbum, bottomOverlay, controlsLayout, thumbnailList, (CoordinatorLayout) rootView, mainLayout, photoList, slideshowView, topAppBar);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Names the slideshow screen reads.
    public LinearLayoutCompat getBottomLayout() { return controlsLayout; }
    /**
     * Returns the same RecyclerView as getThumbnailRecycler below, since both read thumbnailList.
     */
    public RecyclerView getThumbnailLayout() { return thumbnailList; }
    /**
     * The list returned under this name is photoList, not thumbnailList.
     */
    public RecyclerView getMenuRecycler() { return photoList; }
    public RecyclerView getThumbnailRecycler() { return thumbnailList; }
    public MaterialToolbar getToolbar() { return topAppBar; }
    public AddAlbumView getAddPhotoBtn() { return addAlbum; }
    public FrameLayout getMain() { return mainLayout; }
}
