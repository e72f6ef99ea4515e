/*
 * Bitmaps are routed by appendMode: replace mode hands them to the activity's gif view, while
 * append mode edits the photosPanel's gif view and adapter together, and the dialog is dismissed
 * in both cases.
 */
package app.gif

import android.graphics.Bitmap
import com.brivinor.photoeditor.ui.gif.MakeGifActivity

// 追加或替换 GIF 位图，完成后关闭对话框
class GifBitmapsAppender(private val appendMode: Boolean, private val activity: MakeGifActivity) {
    fun append(bitmaps: List<Bitmap>) {
        if(!appendMode) {//set
            activity.binding.gifView.setGifBitmaps(bitmaps)
        }else{
            // With no photosPanel, append mode changes nothing and only the dismiss below runs.
            activity.photosPanel?.let{
                val gifView = it.binding.gifView
                // 在当前帧之后插入新位图及对应的帧
                if (bitmaps.isNotEmpty()) {
                    // Bitmaps and frames go in at the same index so each frame stays paired with
                    // its bitmap; with currentIndex 2 the new items start at index 3.
                    gifView.bitmapList.addAll(gifView.currentIndex + 1, bitmaps)
                    val frames = gifView.createFrames(bitmaps)
                    gifView.frameList.addAll(gifView.currentIndex + 1, frames)
                    gifView.onFramesChanged()
                }
                it.adapter.apply {
                    // Rows after the insertion point shift, so everything from index to the end is
                    // marked changed as well as inserted.
                    var index=selectedPosition+1;var data=items;data.addAll(index, bitmaps);notifyItemRangeInserted(index, bitmaps.size);notifyItemRangeChanged(index, data.size - index)}
                it.hasChanged = true
            }
        }
        activity.settingsHolder?.dismissAllowingStateLoss()
    }
}
