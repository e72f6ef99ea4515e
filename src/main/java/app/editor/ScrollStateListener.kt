/*
 * Serves as one scroll listener for many screens, with scrollKind choosing how target is cast and
 * handled. Kinds 0, 1, 2 and 4 drive centred carousels: each scroll step may select the centred
 * item, and an idle list settles onto its first or last item. Each of these panels has a boolean
 * flag that blocks selection in onScrolled while true and is cleared when the list goes idle. Kind
 * 3 shows and hides a vertical scrollbar, kind 5 toggles a left fade, and the remaining kinds swap
 * a screen's background when the list leaves or returns to its top.
 */
package app.editor

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.OutlinePanel
import app.preview.PreviewPanel
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import com.brivinor.photoeditor.ui.trash.TrashActivity
import com.brivinor.photoeditor.view.VerticalScrollbar

class ScrollStateListener(val target: Any, val scrollKind: Int) : RecyclerView.OnScrollListener() {
    /**
     * Only kinds 0 to 4 react to state changes; newState 0 is SCROLL_STATE_IDLE, so the carousel
     * branches act only once the list stops.
     */
    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        when (scrollKind) {
            0 -> if (newState == 0) {
                val panel = target as FilterPanel
                // Clearing the flag lets onScrolled select centred items again on the next scroll.
                panel.ignoreScroll = false
                val position = panel.pendingPosition
                // When the selected item is the first or last one it is scrolled to again so the
                // list rests on it; any other position is left where it stopped.
                if (position == 0) {
                    panel.scrollToPosition(0)
                } else if (position == panel.getAdapter().items.size - 1) {
                    panel.scrollToPosition(panel.getAdapter().items.size - 1)
                }
            }
            1 -> if (newState == 0) {
                val panel = target as CropRotatePanel
                panel.useAlphaPng = false
                // Same settling as kind 0, keyed on selectedIndex and cleared through useAlphaPng.
                val position = panel.selectedIndex
                if (position == 0) {
                    panel.scrollToPosition(0)
                } else if (position == panel.getAdapter().items.size - 1) {
                    panel.scrollToPosition(panel.getAdapter().items.size - 1)
                }
            }
            2 -> if (newState == 0) {
                val panel = target as FilterPanel2
                panel.scrolling = false
                // Same settling again, but this panel's items come from filterAdapter rather than
                // getAdapter().
                val position = panel.scrollPosition
                if (position == 0) {
                    panel.scrollToPosition(0)
                } else if (position == panel.filterAdapter.items.size - 1) {
                    panel.scrollToPosition(panel.filterAdapter.items.size - 1)
                }
            }
            3 -> {
                val scrollbar = target as VerticalScrollbar
                val hideRunnable = scrollbar.hideRunnable
                // On idle the hide runnable is removed and re-posted for 2000 ms later, so only
                // one copy is pending; while the thumb is being dragged no hide is scheduled.
                if (newState == 0) {
                    if (!scrollbar.dragging) {
                        scrollbar.removeCallbacks(hideRunnable)
                        scrollbar.postDelayed(hideRunnable, 2000L)
                    }
                } else {
                    // Any non-idle state cancels a pending hide, and the thumb is shown only if
                    // the list can still scroll down.
                    scrollbar.removeCallbacks(hideRunnable)
                    if (view.canScrollVertically(1)) {
                        VerticalScrollbar.showThumb(scrollbar)
                    }
                }
            }
            4 -> if (newState == 0) {
                val panel = target as PreviewPanel
                panel.loaded = false
                val position = panel.lastPosition
                if (position == 0) {
                    // Unlike kinds 0 to 2, this branch settles with smoothScrollToPosition, so the
                    // end item is reached with animation.
                    panel.smoothScrollToPosition(0)
                } else if (position == panel.getAdapter().items.size - 1) {
                    panel.smoothScrollToPosition(panel.getAdapter().items.size - 1)
                }
            }
        }
    }

    /**
     * Kinds 0, 1, 2 and 4 cast the layout manager to LinearLayoutManager, so lists using those
     * kinds must have one.
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        when (scrollKind) {
            0 -> {
                val panel = target as FilterPanel
                if (!panel.ignoreScroll) {
                    val manager = view.layoutManager as LinearLayoutManager
                    // The first visible item counts as centred when its midpoint is within 20 px
                    // of the list's midpoint. Example: width 1080 gives 540; a view spanning
                    // 440..640 has midpoint 540, difference 0, so it is selected.
                    val center = view.width / 2
                    val firstView = (view.layoutManager as LinearLayoutManager).findViewByPosition(manager.findFirstVisibleItemPosition())
                    if (firstView != null) {
                        val left = firstView.left
                        if (Math.abs((firstView.right + left) / 2 - center) <= 20) {
                            val first = manager.findFirstVisibleItemPosition()
                            // Comparing with pendingPosition keeps selectItem from firing again
                            // while the same item stays centred.
                            if (first != panel.pendingPosition) {
                                panel.pendingPosition = first
                                panel.getAdapter().selectItem(panel.pendingPosition)
                            }
                        }
                    }
                }
            }
            1 -> {
                val panel = target as CropRotatePanel
                if (!panel.useAlphaPng) {
                    val manager = view.layoutManager as LinearLayoutManager
                    val first = manager.findFirstVisibleItemPosition()
                    // Kind 1 takes the middle visible index instead of testing pixels: first 3 and
                    // last 7 give 5, while 3 and 6 give 4 through integer division.
                    val middle = (manager.findLastVisibleItemPosition() + first) / 2
                    if (middle != panel.selectedIndex) {
                        panel.selectPosition(middle)
                    }
                }
            }
            2 -> {
                val panel = target as FilterPanel2
                if (!panel.scrolling) {
                    val manager = view.layoutManager as LinearLayoutManager
                    val center = view.width / 2
                    val firstView = (view.layoutManager as LinearLayoutManager).findViewByPosition(manager.findFirstVisibleItemPosition())
                    if (firstView != null) {
                        val left = firstView.left
                        if (Math.abs((firstView.right + left) / 2 - center) <= 20) {
                            val first = manager.findFirstVisibleItemPosition()
                            // This branch does not assign scrollPosition itself; it only calls the
                            // panel's selectPosition.
                            if (first != panel.scrollPosition) {
                                panel.selectPosition(first)
                            }
                        }
                    }
                }
            }
            3 -> {
                // Only dy is passed on, so horizontal movement does not affect the scrollbar.
                VerticalScrollbar.onRecyclerScrolled(target as VerticalScrollbar, view, dy)
            }
            4 -> {
                val panel = target as PreviewPanel
                if (!panel.loaded) {
                    val manager = view.layoutManager as LinearLayoutManager
                    val center = view.width / 2
                    val firstView = (view.layoutManager as LinearLayoutManager).findViewByPosition(manager.findFirstVisibleItemPosition())
                    if (firstView != null) {
                        val left = firstView.left
                        if (Math.abs((firstView.right + left) / 2 - center) <= 20) {
                            val first = manager.findFirstVisibleItemPosition()
                            // The new index is kept in lastPosition, which the idle branch above
                            // uses to decide whether to settle on an end item.
                            if (first != panel.lastPosition) {
                                panel.lastPosition = first
                                panel.getAdapter().notifySelected(panel.lastPosition)
                            }
                        }
                    }
                }
            }
            5 -> {
                val panel = target as OutlinePanel
                // 0 and 8 are View.VISIBLE and View.GONE: the left fade shows only while content
                // lies off to the left.
                val visibility = if (view.canScrollHorizontally(-1)) 0 else 8
                panel.binding.leftFadeView.setVisibility(visibility)
            }
            6 -> {
                // canScrollVertically(-1) is true once the list has moved away from its top; the
                // background is rebuilt only when this differs from useGradientBackground, so
                // repeated scroll steps cause no extra updates.
                val canScrollVertically = view.canScrollVertically(-1)
                val activity = target as MediaListActivity
                if (canScrollVertically) {
                    if (!activity.useGradientBackground) {
                        activity.useGradientBackground = true
                        activity.updateBackground()
                    }
                } else if (activity.useGradientBackground) {
                    activity.useGradientBackground = false
                    activity.updateBackground()
                }
            }
            7 -> {
                val canScrollVertically = view.canScrollVertically(-1)
                val activity = target as LockerGalleryActivity
                if (canScrollVertically) {
                    if (!activity.useGradientBackground) {
                        activity.useGradientBackground = true
                        activity.applyToolbarBackground()
                    }
                    // Returning here skips the reset below, matching kind 6's else-if.
                    return
                }
                if (activity.useGradientBackground) {
                    activity.useGradientBackground = false
                    activity.applyToolbarBackground()
                }
            }
            // Same top-of-list toggle, applied to the album groups header.
            9 -> {
                val canScrollVertically = view.canScrollVertically(-1)
                val activity = target as AlbumGroupsActivity
                if (canScrollVertically) {
                    if (!activity.useGradientBackground) {
                        activity.useGradientBackground = true
                        activity.updateHeaderBackground()
                    }
                    return
                }
                if (activity.useGradientBackground) {
                    activity.useGradientBackground = false
                    activity.updateHeaderBackground()
                }
            }
            else -> {
                // Every kind not matched above, including 8 and anything from 10 upward, lands
                // here and casts target to TrashActivity, so another target type throws
                // ClassCastException.
                val canScrollVertically = view.canScrollVertically(-1)
                val activity = target as TrashActivity
                if (canScrollVertically) {
                    if (!activity.useGradientBackground) {
                        activity.useGradientBackground = true
                        activity.applyBackground()
                    }
                    return
                }
                if (activity.useGradientBackground) {
                    activity.useGradientBackground = false
                    activity.applyBackground()
                }
            }
        }
    }
}
