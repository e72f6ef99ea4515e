/*
 * Drives drag selection on a cell while in selection mode. A down event (0) stores the touch point
 * on the holder, and each move event (2) that drifts more than 10 px horizontally, and further
 * horizontally than vertically, reports the entry with true; dx 15 with dy 4 fires. The event is
 * never consumed.
 */
package app.gallery

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.model2.FileEntry
import kotlin.math.abs

class PhotoTouchListener(private val onSwipeSelect: (AppCompatImageView, FileEntry, Boolean) -> Unit, private val fileEntry: FileEntry, private val holder: MediaViewHolder, private val isDragSelect: Boolean) : View.OnTouchListener {
    
    override fun onTouch(view: android.view.View?, motionEvent: MotionEvent): Boolean {
        if (isDragSelect) when (motionEvent.action and motionEvent.actionMasked) {
            0 -> holder.touchPoint.set(motionEvent.x, motionEvent.y)
            2 -> if (abs(motionEvent.x - holder.touchPoint.x) > abs(motionEvent.y - holder.touchPoint.y) && abs(motionEvent.x - holder.touchPoint.x) > 10.0f) onSwipeSelect(holder.binding.iconEnd, fileEntry, true)
        }
        return false
    }
}
