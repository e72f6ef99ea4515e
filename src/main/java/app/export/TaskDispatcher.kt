/*
 * Runs one of several repeating UI and export jobs from a single Runnable type. The id chosen at
 * construction picks a branch, the branch works on the payload, and most branches post this same
 * object again to keep looping. A loop stops when its branch's condition fails, or when its owner
 * removes the callback from the handler or view it was posted to. Branches 14 and 22 post other
 * runnables rather than this one.
 */
package app.export

import app.sheet.SettleScheduler
import app.sheet.SheetDragHelper
import app.ui.binding.DragSelectTouchListener
import androidx.core.view.ViewCompat
import android.util.Log
import com.brivinor.opengllib.slideshow.SlideshowTextureView
import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior
import com.brivinor.photoeditor.view.GifView

/**
 * One Runnable whose behaviour is picked by taskId, with payload cast to the type that branch
 * expects. A payload of another type throws ClassCastException, and any id without its own branch
 * does nothing.
 */
class TaskDispatcher : Runnable {
    /**
     * Fixed at construction; only 0, 1, 11, 14, 15, 22 and 23 have branches.
     */
    val taskId: Int
    /**
     * Read afresh on each run, so the payload's own state, not the dispatcher, carries a loop's
     * progress.
     */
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
                    // A getProgress result of 0 ends polling. A null transformer gives a null p,
                    // so polling goes on. A null progressHolder, as cancel leaves it, also ends
                    // polling.
                    if (p != null && p == 0) {
                        // Polling stops once the transformer reports no progress state.
                    } else {
                        // Scales to 90 percent of the holder value, so 50 becomes 45 and 100
                        // becomes 90.
                        val progress = (ph.progress * 0.9f).toInt()
                        task.progressCallback.invoke(progress)
                        task.handler.postDelayed(this, 500L)
                    }
                }
            }
            1 -> {
                val view = this.payload as GifView
                // A gifDirection of 0 steps forward and wraps, 1 steps backward and wraps, and any
                // other value bounces between the ends using incrementing.
                val gifDirection = view.gifDirection
                val list = view.bitmapList
                var index: Int
                if (gifDirection != 0) {
                    index = 0
                    if (gifDirection != 1) {
                        if (view.incrementing) {
                            index = view.currentBitmapIndex + 1
                            // Bounce case: with 4 frames at index 3, 3+1=4 is clamped to 3 and
                            // incrementing turns false, so the next tick goes to 2.
                            if (index > list.size - 1) {
                                index = list.size - 1
                            }
                            if (index >= list.size - 1) {
                                view.incrementing = false
                            }
                        } else {
                            val previous = view.currentBitmapIndex - 1
                            // At index 0, previous is -1, so index keeps its 0 and the direction
                            // flips back to forward.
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
                        // Wraps from the first frame to the last.
                        if (index < 0) {
                            index = list.size - 1
                        }
                    }
                } else {
                    view.incrementing = true
                    index = view.currentBitmapIndex + 1
                }
                // The modulo wraps the forward case, so 3+1=4 with 4 frames gives 0. An empty
                // bitmapList makes this throw ArithmeticException.
                view.currentBitmapIndex = index % list.size
                Log.d("GifView", "currentBitmapIndex: " + view.currentBitmapIndex + ", incrementing: " + view.incrementing)
                view.invalidate()
                // The next frame is scheduled on the view itself after frameDelay milliseconds.
                view.postDelayed(this, view.frameDelay.toLong())
            }
            11 -> {
                val obj = this.payload as SlideshowTextureView
                // Once isPlaying is false nothing reposts, so the chain stops.
                if (obj.isPlaying) {
                    obj.showNextSlide()
                    obj.slideHandler.postDelayed(this, obj.slideInterval)
                }
            }
            14 -> {
                val obj = this.payload as SettleScheduler
                // Cleared first, before this run may reschedule itself through scheduleState.
                obj.posted = false
                val behavior = obj.behavior as EditMenuBottomSheetBehavior
                val helper = behavior.dragHelper
                // The scroller only advances here while dragState is 2.
                if (helper != null && helper.dragState == 2) {
                    var computeScroll = helper.scroller.computeScrollOffset()
                    val x = helper.scroller.currX
                    val y = helper.scroller.currY
                    // Offsets are the gap between the scroller's position and the view's edges, so
                    // currY 300 with top 280 moves the view down by 20.
                    val dx = x - helper.capturedView.left
                    val dy = y - helper.capturedView.top
                    if (dx != 0) { ViewCompat.offsetLeftAndRight(helper.capturedView, dx) }
                    if (dy != 0) { ViewCompat.offsetTopAndBottom(helper.capturedView, dy) }
                    if (dx != 0 || dy != 0) {
                        (helper.callback.owner as EditMenuBottomSheetBehavior).dispatchOnSlide(y)
                    }
                    // A scroller that has already reached its final point is aborted, so settling
                    // ends on this tick.
                    if (computeScroll && x == helper.scroller.finalX && y == helper.scroller.finalY) {
                        helper.scroller.abortAnimation()
                        computeScroll = false
                    }
                    if (!computeScroll) {
                        // When scrolling is over, the helper's settleRunnable is posted to the
                        // parent view.
                        helper.parentView.post(helper.settleRunnable)
                    }
                }
                // If dragState is still 2, the settle is scheduled again with the same
                // pendingState; otherwise a sheet whose sheetState is 2 is moved to pendingState.
                if (helper?.dragState == 2) { obj.scheduleState(obj.pendingState) }
                else if (behavior.sheetState == 2) { behavior.setStateInternal(obj.pendingState) }
            }

            15 -> {
                val obj = this.payload as SheetDragHelper
                obj.setDragState(0)
            }
            22 -> {
                val obj = this.payload as DragSelectTouchListener
                // A null scroller counts as finished, so nothing scrolls or reposts.
                if (obj.scroller?.computeScrollOffset() ?: false) {
                    val scrollSpeed = obj.scrollSpeed
                    // Speed is clamped to ±16 pixels per step, so 40 becomes 16 and -25 becomes
                    // -16.
                    val speed = if (scrollSpeed > 0) Math.min(scrollSpeed, 16) else Math.max(scrollSpeed, -16)
                    obj.recyclerView.scrollBy(0, speed)
                    val lastX = obj.lastX
                    // Float.MIN_VALUE marks an unset coordinate, and the selection extends only
                    // when both coordinates are set.
                    if (lastX != Float.MIN_VALUE) {
                        val lastY = obj.lastY
                        if (lastY != Float.MIN_VALUE) {
                            obj.extendSelection(obj.recyclerView, lastX, lastY)
                        }
                    }
                    // Reposts the listener's own autoScrollRunnable for the next animation frame,
                    // not this dispatcher.
                    ViewCompat.postOnAnimation(obj.recyclerView, obj.autoScrollRunnable)
                }
            }
            23 -> {
                val obj = this.payload as app.ui.dragselect.DragSelectTouchListener
                val handler = obj.handler
                // scrollingUp wins if both flags are set. With neither set, the 25 ms loop stops.
                when {
                    obj.scrollingUp   -> { obj.recyclerView?.scrollBy(0, -obj.scrollSpeed); handler.postDelayed(this, 25L) }
                    obj.scrollingDown -> { obj.recyclerView?.scrollBy(0,  obj.scrollSpeed); handler.postDelayed(this, 25L) }
                }
            }
        }
    }
}
