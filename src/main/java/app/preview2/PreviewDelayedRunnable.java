/*
 * A Runnable that picks one of five activity steps by actionId, so the activity can post them with
 * a delay. Id 0 fades in the top, bottom and controls panels, 1 and 2 lock or unlock the controls
 * and adjust the system bars, 3 swaps the still image for the video player, and any other id
 * starts the postponed enter transition.
 */
package app.preview2;

import androidx.media3.ui.PlayerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;

import app.async.DeferredViewTask;
import app.binding.PhotoPlayerBinding;
import app.binding.PreviewBinding;
import app.ui.WindowStyleUtils;

public final class PreviewDelayedRunnable implements Runnable {

    public final PhotoPreviewActivity activity;
    public final int actionId;

    public PreviewDelayedRunnable(final PhotoPreviewActivity activity, final int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {

        final var instance = activity;

        switch (actionId) {
            case 0: {
                final PreviewBinding binding = (PreviewBinding) instance.getBinding();
                PhotoPreviewActivity.fadeIn(binding.topPanel);

                final PreviewBinding binding2 = (PreviewBinding) instance.getBinding();
                PhotoPreviewActivity.fadeIn(binding2.bottomPanel);

                final PreviewBinding binding3 = (PreviewBinding) instance.getBinding();
                PhotoPreviewActivity.fadeIn(binding3.controlsPanel);
                break;
            }
            case 1: {
                instance.controlsLocked = true;
                // System bars are hidden while the controls are shown and shown while they are
                // hidden; the controls panel becomes VISIBLE in either case.
                if (instance.controlsVisible) {
                    WindowStyleUtils.setSystemBarsVisible(instance, false);
                } else {
                    WindowStyleUtils.setSystemBarsVisible(instance, true);
                }

                ((PreviewBinding) instance.getBinding()).controlsPanel.setVisibility(0);
                break;
            }
            case 2: {
                instance.controlsLocked = false;
                // Only a visible panel is set to GONE; controlsVisible is then flipped whatever
                // its old value.
                if (instance.controlsVisible) {
                    ((PreviewBinding) instance.getBinding()).controlsPanel.setVisibility(8);
                }
                instance.controlsVisible = !instance.controlsVisible;
                break;
            }
            case 3: {
                PlayerView playerView = null;

                final PhotoPlayerBinding views = activity.playerViews;
                if (views != null)
                {
                    // The cast relies on playerViews being the type 3 binding, whose photoImage
                    // holds a PlayerView.
                    playerView = (PlayerView) views.photoImage;
                    playerView.setVisibility(0);
                }
                final PhotoPlayerBinding views2 = activity.playerViews;
                if (views2 != null)
                {
                    final PhotoView photoView = (PhotoView) views2.imageFrame;
                    // Fades the still image to transparent over 500 ms, then runs the
                    // DeferredViewTask on the same view once the fade ends.
                    photoView.animate().alpha(0.0f)
                            .setDuration(500)
                            .withEndAction(new DeferredViewTask(photoView, 26))
                            .start();
                }
                break;
            }
            // Any id other than 0 to 3 lands here.
            default: instance.startPostponedEnterTransition();
        }
    }
}
