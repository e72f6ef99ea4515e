/*
 * Collects the view model's result flow of bitmap and index pairs, fills the track view's
 * thumbnail slots from them and redraws the track view after each non-null pair.
 */
package app.edit.actions

import com.brivinor.photoeditor.ui.edit.VideoCropActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun VideoCropCollector(activity: VideoCropActivity) = activity.viewModel.resultFlow.collectLatest {
    activity.apply {
        if (it == null) return@collectLatest
        val bitmap = it.first
        val index = it.second.toInt()
        //缩略图
        val trackView = binding.trackView
        val thumbBitmaps = trackView.thumbs
        if (index == 0) {
            // Index 0 fills every thumbnail slot with the bitmap
            thumbBitmaps.clear()
            val thumbCount = trackView.thumbCount
            for (i in 0 until thumbCount) {
                thumbBitmaps.add(bitmap)
            }
        } else if (index >= 0 && index < thumbBitmaps.size) {
            // Other indexes replace one slot only when in range: with 8 slots, index 5 is replaced
            // and index 9 is ignored, yet a redraw follows either way.
            thumbBitmaps[index] = bitmap
        }
        trackView.invalidate()
    }
}
