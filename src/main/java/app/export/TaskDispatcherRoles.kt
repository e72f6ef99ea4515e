/*
 * Each branch keeps its loop going by posting itself again: 0 polls a transformer's export
 * progress every 500 ms, 1 advances a GifView's frame and reposts after the view's frameDelay, and
 * 22 takes one step of a drag-selection auto-scroll per animation frame. All state lives in the
 * payload object, so one instance can be reposted over and over.
 */
package app.export

import app.ui.binding.DragSelectTouchListener
import androidx.core.view.ViewCompat
import android.util.Log
import com.brivinor.photoeditor.view.GifView

/**
 * One Runnable whose behaviour is picked by taskId, with payload cast to the type that branch
 * expects. A payload of another type throws ClassCastException, and any id without its own branch
 * does nothing. The project's tasks of the merged TaskDispatcher.kt (0, 1, 22); its sheet settle
 * and drag-idle tasks (14, 15) are material's BottomSheetBehavior/ViewDragHelper runnables, and 11
 * and 23 have no caller.
 */
class TaskDispatcher : Runnable {
    val taskId: Int
    val payload: Any?

    // Dispatch constructor.
    constructor(payload: Any?, taskId: Int) {
        this.taskId = taskId
        this.payload = payload
    }

    override fun run() {
        when (this.taskId) {
            0 -> {
            val task = this.payload as TransformTask
                val ph = task.progressHolder
                if (ph != null) {
                    val p = task.transformer?.getProgress(ph)
                    if (p != null && p == 0) {
                        // Polling stops once the transformer reports no progress state.
                    } else {
                        // Reports only 90% of the holder's progress; for example, a holder
                        // progress of 50 is reported as 45.
                        val progress = (ph.progress * 0.9f).toInt()
                        task.progressCallback.invoke(progress)
                        task.handler.postDelayed(this, 500L)
                    }
                }
            }
            1 -> {
                val view = this.payload as GifView
                val gifDirection = view.gifDirection
                val list = view.bitmapList
                var index: Int
                // gifDirection 0 plays forward and wraps through the modulo below. Direction 1
                // plays backward and wraps from 0 to the last frame. Any other value ping-pongs
                // and flips incrementing at each end.
                if (gifDirection != 0) {
                    index = 0
                    if (gifDirection != 1) {
                        if (view.incrementing) {
                            index = view.currentBitmapIndex + 1
                            if (index > list.size - 1) {
                                index = list.size - 1
                            }
                            // With 4 frames and incrementing set, index 2 goes to 3, and 3 is the
                            // last frame, so the next tick turns back toward 2.
                            if (index >= list.size - 1) {
                                view.incrementing = false
                            }
                        } else {
                            val previous = view.currentBitmapIndex - 1
                            // At frame 0, previous is -1, so index keeps the 0 set above and
                            // incrementing turns true again.
                            if (previous >= 0) {
                                index = previous
                            }
                            if (index <= 0) {
                                view.incrementing = true
                            }
                        }
                    } else {
                        view.incrementing = false
                        index = view.currentBitmapIndex - 1
                        if (index < 0) {
                            index = list.size - 1
                        }
                    }
                } else {
                    view.incrementing = true
                    index = view.currentBitmapIndex + 1
                }
                // In forward mode, index 4 of 4 frames wraps to 0.
                view.currentBitmapIndex = index % list.size
                Log.d("GifView", "currentBitmapIndex: " + view.currentBitmapIndex + ", incrementing: " + view.incrementing)
                view.invalidate()
                view.postDelayed(this, view.frameDelay.toLong())
            }
            22 -> {
                val obj = this.payload as DragSelectTouchListener
                if (obj.scroller?.computeScrollOffset() ?: false) {
                    val scrollSpeed = obj.scrollDistance
                    // The step is clamped to at most 16 px either way per frame: a distance of 40
                    // scrolls 16, and -5 scrolls -5.
                    val speed = if (scrollSpeed > 0) Math.min(scrollSpeed, 16) else Math.max(scrollSpeed, -16)
                    obj.recyclerView.scrollBy(0, speed)
                    val lastX = obj.lastX
                    // Float.MIN_VALUE marks a coordinate that holds no pointer position, so the
                    // selection is extended only when both are set.
                    if (lastX != Float.MIN_VALUE) {
                        val lastY = obj.lastY
                        if (lastY != Float.MIN_VALUE) {
                            obj.extendSelection(obj.recyclerView, lastX, lastY)
                        }
                    }
                    // This posts the listener's scrollRunnable for the next frame; the loop ends
                    // once the scroller finishes.
                    ViewCompat.postOnAnimation(obj.recyclerView, obj.scrollRunnable)
                }
            }
        }
    }
}
