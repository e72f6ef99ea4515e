/*
 * Player listener that keeps the video crop controls in step with playback. When the player is
 * ready it shows the duration. When playback ends it resets the play toggle and marks playback
 * inactive.
 */
package app.edit.actions;

import androidx.media3.common.Player;

import app.async.MediaUtils;
import com.brivinor.photoeditor.databinding.ActivityVideoCropBinding;

import com.brivinor.photoeditor.ui.edit.VideoCropActivity;

public final class VideoPlaybackListener implements Player.Listener {
    public final VideoCropActivity activity;

    public VideoPlaybackListener(VideoCropActivity videoCropActivity) {
        this.activity = videoCropActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        VideoCropActivity videoCropActivity = this.activity;
        // 3 is Player.STATE_READY and 4 is Player.STATE_ENDED; the idle and buffering states are
        // ignored.
        if (i == 3) {
            Player player = videoCropActivity.player;
            long totalDuration = player != null ? player.getDuration() : 0;
            long displayDuration = totalDuration;
            // A missing player gives 0, and a negative duration, such as an unknown one, is shown
            // as zero. progressView still receives the raw value.
            if (0 >= displayDuration) {
                displayDuration = 0;
            }
            ((ActivityVideoCropBinding) videoCropActivity.getBinding()).durationText.setText(MediaUtils.formatDuration(displayDuration));
            ((ActivityVideoCropBinding) videoCropActivity.getBinding()).progressView.setTotalDuration(totalDuration);
        } else if (i == 4) {
            int defaultValue = VideoCropActivity.DEFAULT_VALUE;
            ((ActivityVideoCropBinding) videoCropActivity.getBinding()).playToggle.setChecked(false);
            videoCropActivity.setPlaybackActive(false);
        }
    }
}
