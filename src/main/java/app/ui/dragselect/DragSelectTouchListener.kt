/*
 * Drives drag-to-select over a RecyclerView of media items. After setDragSelectActive sets a start
 * index, touches are intercepted, and each move toggles the items between the last handled
 * position and the new one. The selection state lives on the MediaPickDialogFragment reached
 * through selectionListener.target. Holding a finger in the 56dp band at the top or bottom edge
 * starts a main-thread runnable that scrolls every 25 ms, faster the deeper the finger is in the
 * band. Lifting or cancelling the touch ends selecting, so each new drag needs setDragSelectActive
 * again.
 */
package app.ui.dragselect

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.holder.TaggedHolder
import ui.mediapick.MediaPickDialogFragment
import kotlin.math.roundToInt

class DragSelectTouchListener(
    private val selectionListener: TaggedHolder
) : RecyclerView.OnItemTouchListener {

    var selecting = false
    /**
     * Anchor of the current drag; -1 means no item has been handled yet, so the next move toggles
     * only the touched item.
     */
    var lastSelectedIndex = -1

    /**
     * Stored in onInterceptTouchEvent; autoScroll dereferences it, so scrolling can only start
     * after an intercept has stored it.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Hotspot bounds in the RecyclerView's own coordinates, refreshed from its measured height on
     * every intercepted event.
     */
    private var topHotspotEnd: Int = 0
    private var bottomHotspotStart: Int = 0
    private var bottomHotspotEnd: Int = 0
    var scrollingUp = false
    var scrollingDown = false
    var scrollSpeed = 0
    private var autoScrollScheduled = false

    // 56dp 转换为像素的热区高度
    private val hotspotHeight = (Resources.getSystem().displayMetrics.density * 56).roundToInt()
    val handler = Handler(Looper.getMainLooper())
    val autoScrollRunnable = Runnable { autoScroll() }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        // Claims the gesture only while selecting is on and the adapter has at least one item;
        // otherwise the RecyclerView handles touches normally.
        val intercept = selecting && view.adapter != null && view.adapter!!.itemCount != 0
        if (intercept) {
            this.recyclerView = view
            val viewHeight = view.measuredHeight
            if (hotspotHeight > -1) {

                topHotspotEnd = hotspotHeight
                bottomHotspotStart = view.measuredHeight - hotspotHeight
                bottomHotspotEnd = view.measuredHeight
            }
        }
        if (intercept && event.action == MotionEvent.ACTION_UP) {
            selecting = false
            scrollingUp = false
            scrollingDown = false
            handler.removeCallbacks(autoScrollRunnable)
            if (autoScrollScheduled) {
                autoScrollScheduled = false
            }
        }
        return intercept
    }

    /**
     * Scrolls once per run and re-posts itself after 25 ms, so it repeats until one of the
     * removeCallbacks calls stops it.
     */
    private fun autoScroll() {
        val rv = recyclerView
        var scroll = -1
        if (scrollingUp) {
            scroll = -1 * scrollSpeed
        } else if (scrollingDown) {
            scroll = scrollSpeed
        }
        rv!!.scrollBy(0, scroll)
        rv.invalidate()
        handler.postDelayed(autoScrollRunnable, 25)
    }

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        val action = event.action
        val child = view.findChildViewUnder(event.x, event.y)
        val position = child?.run(view::getChildAdapterPosition) ?: -1
        val y = event.y
        val topBound = 0
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                if (hotspotHeight > -1) {
                    if (y >= topBound && y <= topHotspotEnd) {
                        scrollingDown = false
                        // Posting only on entering the band keeps move events from stacking extra
                        // runnables.
                        if (!scrollingUp) {
                            scrollingUp = true
                            handler.removeCallbacks(autoScrollRunnable)
                            handler.postDelayed(autoScrollRunnable, 25)
                            if (!autoScrollScheduled) {
                                autoScrollScheduled = true
                            }
                        }
                        // Speed grows toward the edge: with a 112px band, y = 12 gives (112 - 12)
                        // / 2 = 50 px per tick upward.
                        scrollSpeed = (topHotspotEnd - (y - topBound)).toInt() / 2
                    } else if (y >= bottomHotspotStart && y <= bottomHotspotEnd) {
                        scrollingUp = false
                        if (!scrollingDown) {
                            scrollingDown = true
                            handler.removeCallbacks(autoScrollRunnable)
                            handler.postDelayed(autoScrollRunnable, 25)
                            if (!autoScrollScheduled) {
                                autoScrollScheduled = true
                            }
                        }
                        // Reduces to (y - bottomHotspotStart) / 2; a 1000px view with a 112px band
                        // starts the band at 888, so y = 988 scrolls down 50 px per tick.
                        scrollSpeed = (bottomHotspotEnd + y - (bottomHotspotStart + bottomHotspotEnd)).toInt() / 2
                    } else if (scrollingUp || scrollingDown) {
                        handler.removeCallbacks(autoScrollRunnable)
                        if (autoScrollScheduled) {
                            autoScrollScheduled = false
                        }
                        scrollingUp = false
                        scrollingDown = false
                    }
                }
                // Ignores moves over gaps between children and repeat events on the same item, so
                // each item is toggled once per crossing.
                if (position == -1 || position == lastSelectedIndex) {
                    return
                }
                // The cast throws if target is not a MediaPickDialogFragment.
                val activity = selectionListener.target as MediaPickDialogFragment
                if (lastSelectedIndex != -1) {
                    val minIndex = minOf(lastSelectedIndex, position)
                    val maxIndex = maxOf(lastSelectedIndex, position)
                    // Toggles every index between anchor and new position except the anchor; e.g.
                    // last 3 and position 6 toggles 4, 5 and 6, and moving back to 4 then toggles
                    // 4 and 5.
                    for (i in minIndex..maxIndex) {
                        if (i == lastSelectedIndex || i == activity.mediaAdapter.items.size) {
                            // 跳过上次处理的位置及与列表长度相等的位置
                            continue
                        }
                        val originallySelected = activity.mediaAdapter.selectedPositions.contains(i)
                        // Deselecting is always allowed; selecting only while selectedItems is
                        // below maxSelectSize.
                        if (originallySelected || !originallySelected &&
                            activity.mediaAdapter.selectedItems.size < activity.maxSelectSize // 可选未选情况最新数量不超出上限
                        ) {
                            val checked = !originallySelected
                            activity.mediaAdapter.setSelected(i, checked)
                        }
                    }
                } else {
                    if (position == activity.mediaAdapter.items.size) {
                        // 与列表长度相等的位置不处理
                    } else {
                        val originallySelected = activity.mediaAdapter.selectedPositions.contains(position)
                        // 单张图片未选时最新数量不超出上限
                        if (originallySelected || !originallySelected && activity.mediaAdapter.selectedItems.size < activity.maxSelectSize) {
                            val checked = !originallySelected
                            activity.mediaAdapter.setSelected(position, checked)
                        }
                    }
                }
                // The new position becomes the anchor even when the cap blocked its toggle.
                lastSelectedIndex = position
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selecting = false
                scrollingUp = false
                scrollingDown = false
                handler.removeCallbacks(autoScrollRunnable)
                if (autoScrollScheduled) {
                    autoScrollScheduled = false
                }
            }

            else -> {
                return
            }
        }
    }

    /**
     * Activating while already selecting does nothing; otherwise scrolling stops, and activation
     * makes minIndex the anchor so the first move skips it. A minIndex equal to the item count
     * leaves selecting off.
     */
    fun setDragSelectActive(minIndex: Int, active: Boolean) {
        if (active) {
            if (selecting) {
                return
            }
        }
        lastSelectedIndex = -1
        handler.removeCallbacks(autoScrollRunnable)
        if (autoScrollScheduled) {
            autoScrollScheduled = false
        }
        scrollingUp = false
        scrollingDown = false
        if (active) {
            val fragment = selectionListener.target as MediaPickDialogFragment
            if (minIndex == fragment.mediaAdapter.items.size) {
                selecting = false
            } else {
                selecting = true
                lastSelectedIndex = minIndex
            }
        }
    }
}
