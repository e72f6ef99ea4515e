/*
 * Pauses playback and the progress loop while the user drags the slider, then seeks to the slider
 * fraction on release. Both happen only when the play toggle is checked. Fast sync-point seeking
 * is used during the drag and exact seeking for the final position.
 */
package app.preview2

import androidx.media3.exoplayer.SeekParameters
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

class SliderTouchListener(
    private val activity: PhotoPreviewActivity,
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        activity.player?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        if (activity.binding.playPause.isChecked) {
            activity.player?.pause()
            activity.binding.root.removeCallbacks(activity.playbackProgressRunnable)
        }
    }

    override fun onStopTrackingTouch(slider: Slider) {
        activity.player?.setSeekParameters(SeekParameters.EXACT)
        val duration = activity.player?.duration ?: 0L
        // The slider value is a fraction of the duration; for example, 0.4 × 120000 gives a seek
        // to 48000 ms.
        val targetPosition = (slider.value * duration).toLong()
        activity.player?.seekTo(targetPosition)
        if (activity.binding.playPause.isChecked) {
            activity.player?.play()
            // The callback is removed before reposting so only one progress loop is pending.
            activity.binding.root.removeCallbacks(activity.playbackProgressRunnable)
            activity.binding.root.postDelayed(activity.playbackProgressRunnable, 50L)
        }
    }
}
