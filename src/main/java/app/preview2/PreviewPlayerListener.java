package app.preview2;

import androidx.media3.common.Player;

import app.binding.PreviewBinding;
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;

/**
 * 3 is Player.STATE_READY and 4 is Player.STATE_ENDED. All other states are ignored.
 */
public final class PreviewPlayerListener implements Player.Listener {

    public final PhotoPreviewActivity activity;

    public PreviewPlayerListener(final PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(final int state) {

        final var instance = activity;

        switch (state) {
            // The swap is posted on the root view with a 100 ms delay, so it runs on that view's
            // thread.
            case 3:
                // once ready, show the player and fade out the still image
                ((PreviewBinding) instance.getBinding()).rootLayout.postDelayed(new PreviewDelayedRunnable(instance, 3), 100L);
                break;

            // When playback ends, the play toggle is unchecked and the controls are shown if
            // hidden, so playback can be restarted.
            case 4:
                ((PreviewBinding) instance.getBinding()).playToggle.setChecked(false);
                // make sure controls are visible when video is at the end
                if (!instance.controlsVisible) {
                    instance.toggleControlsVisibility();
                }
                break;

            default:
        }
    }
}
