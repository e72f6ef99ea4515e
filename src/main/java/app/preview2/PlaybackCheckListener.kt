/*
 * Reacts to a checkbox change in one of two ways chosen by caseId: case 0 starts or stops playback
 * through the activity, and any other id sets the player volume to full or silent.
 */
package app.preview2

import android.widget.CompoundButton
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

class PlaybackCheckListener(
    private val activity: PhotoPreviewActivity,
    private val caseId: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        when (caseId) {
            0 -> activity.setPlaying(isChecked)
            else -> if (isChecked) {
                activity.player?.volume = 1f
            } else {
                activity.player?.volume = 0f
            }
        }
    }
}
