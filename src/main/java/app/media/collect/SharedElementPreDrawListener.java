/*
 * One-shot pre-draw callback that finds the grid cell at a given adapter position, records its
 * media view as the shared-element anchor and resumes a postponed enter transition. The mode picks
 * which host the listener is cast to: media list, search panel, photos fragment, or trash for any
 * other mode. Each branch removes itself from the view tree observer before looking up the cell,
 * so it runs on a single frame. If the cell or its media view is missing, the previous anchor is
 * kept but the transition is still started.
 */
package app.media.collect;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.ui.list.MediaListActivity;
import com.brivinor.photoeditor.ui.trash.TrashActivity;

import com.brivinor.photoeditor.databinding.ActivityMediaListBinding;
import app.binding.TrashBinding;
import app.gallery.delete.PhotosFragment;
import app.ui.layout.SearchPanelController;

public final class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Must match the listener's actual class, or the cast in onPreDraw throws ClassCastException.
     */
    public final int mode;
    public final View.OnClickListener listener;
    /**
     * Adapter position of the item whose cell becomes the transition anchor.
     */
    public final int position;

    public SharedElementPreDrawListener(View.OnClickListener listener, int position, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 0: {
                MediaListActivity activity = (MediaListActivity) listener;
                ((ActivityMediaListBinding) activity.getBinding()).recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returns null when the position has no laid-out view, which leaves the anchor
                // unchanged.
                RecyclerView.ViewHolder viewHolder = ((ActivityMediaListBinding) activity.getBinding()).recyclerView.findViewHolderForAdapterPosition(position);
                View view = viewHolder != null ? viewHolder.itemView : null;
                View mediaView = view != null ? view.findViewById(R.id.layout_media) : null;
                if (mediaView != null) {
                    activity.anchorView = mediaView;
                }
                // The transition starts whether or not an anchor was found, so the screen is not
                // left waiting.
                activity.startPostponedEnterTransition();
                // Only the media list branch refreshes its adapter after the transition starts.
                activity.getMediaAdapter().notifyDataSetChanged();
                // Returning true lets the current frame draw.
                return true;
            }
            case 1: {
                SearchPanelController controller = (SearchPanelController) listener;
                controller.getGridBinding().recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                RecyclerView.ViewHolder viewHolder = controller.getGridBinding().recyclerView.findViewHolderForAdapterPosition(position);
                View view = viewHolder != null ? viewHolder.itemView : null;
                View mediaView = view != null ? view.findViewById(R.id.layout_media) : null;
                if (mediaView != null) {
                    controller.rootView = mediaView;
                }
                // The search panel resumes the transition on the activity it holds rather than on
                // itself.
                controller.activity.startPostponedEnterTransition();
                return true;
            }
            case 2: {
                PhotosFragment fragment = (PhotosFragment) listener;
                // If the fragment's view is not alive, nothing is removed, looked up or started,
                // and the frame still draws.
                if (fragment.isViewAlive()) {
                    fragment.binding.photosList.getViewTreeObserver().removeOnPreDrawListener(this);
                    RecyclerView.ViewHolder viewHolder = fragment.binding.photosList.findViewHolderForAdapterPosition(position);
                    View view = viewHolder != null ? viewHolder.itemView : null;
                    View mediaView = view != null ? view.findViewById(R.id.layout_media) : null;
                    if (mediaView != null) {
                        fragment.setAddedEntry(mediaView);
                    }
                    // getActivity returns null once the fragment is detached, so the transition
                    // start is skipped then.
                    Activity activity2 = fragment.getActivity();
                    if (activity2 != null) {
                        activity2.startPostponedEnterTransition();
                    }
                }
                return true;
            }
            default: {
                // Every mode other than 0, 1 and 2 is treated as the trash screen.
                TrashActivity activity = (TrashActivity) listener;
                ((TrashBinding) activity.getBinding()).recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                RecyclerView.ViewHolder viewHolder = ((TrashBinding) activity.getBinding()).recyclerView.findViewHolderForAdapterPosition(position);
                View view = viewHolder != null ? viewHolder.itemView : null;
                View mediaView = view != null ? view.findViewById(R.id.layout_media) : null;
                if (mediaView != null) {
                    activity.anchorView = mediaView;
                }
                activity.startPostponedEnterTransition();
                return true;
            }
        }
    }
}
