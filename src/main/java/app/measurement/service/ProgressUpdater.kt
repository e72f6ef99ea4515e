package app.measurement.service

import app.async.MediaUtils
import com.brivinor.photoeditor.ui.edit.VideoCropActivity

/**
 * The video crop screen's playback tick, posted every 50 ms while the clip plays (kind 3 is the
 * only kind its caller uses): shows the playing position and pauses at the trim end.
 */
class ProgressUpdater(private val activity: VideoCropActivity, private val kind: Int) : Runnable {

    override fun run() {
        val player = activity.player ?: return
        val position = player.currentPosition
        val end = (player.duration * activity.binding.videoTrackView.endProgress).toLong()
        activity.binding.timeText.text = MediaUtils.formatDuration(position)
        if (player.duration > 0 && position >= end) {
            activity.setPlaybackActive(false)
            return
        }
        activity.binding.rootLayout.postDelayed(this, 50L)
    }
}
