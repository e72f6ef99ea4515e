package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivinor.photoeditor.view.VerticalScrollbar;

/**
 * Binds fragment_photos (the photos tab). Built by PhotosBindingInflater in its constructor order;
 * the root stands twice, as the binding root and as the container of the empty-state overlay.
 */
public final class FragmentPhotosBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;

    /** Empty-state icon; the header whose margins follow the top inset. */
    public final AppCompatImageView overlayPlayButton;

    public final AppCompatTextView overlayText;

    /** Container the empty-state overlay is laid over. */
    public final ConstraintLayout fragmentPhotos;

    public final RecyclerView photosList;

    /** Pull-to-refresh; disabled while the selection bars are shown. */
    public final SwipeRefreshLayout swipeRefresh;

    public final VerticalScrollbar photosListScrollerThumb;

    public FragmentPhotosBinding(ConstraintLayout rootLayout, AppCompatImageView overlayPlayButton, AppCompatTextView overlayText, ConstraintLayout fragmentPhotos, RecyclerView photosList, SwipeRefreshLayout swipeRefresh, VerticalScrollbar photosListScrollerThumb) {
        this.rootLayout = rootLayout;
        this.overlayPlayButton = overlayPlayButton;
        this.overlayText = overlayText;
        this.fragmentPhotos = fragmentPhotos;
        this.photosList = photosList;
        this.swipeRefresh = swipeRefresh;
        this.photosListScrollerThumb = photosListScrollerThumb;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }
}
