/*
 * Routes ViewPager2 page events to the component a dispatcher was built for, keeping that
 * component's selection in step with the current page. Only the list kind forwards scroll and
 * scroll-state events; every other kind reacts to page selection alone. The list kind fans each
 * event out to its callbacks in list order.
 */
package app.editor

import androidx.viewpager2.widget.ViewPager2
import app.editor.adapter.CategoryAdapter
import app.editor.adapter.MosaicMenuAdapter
import app.editor.panel.FontPickerFragment
import app.model2.MosaicMenuInfo
import ui.pager.FragmentPageAdapter
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import com.brivinor.photoeditor.view.ViewPagerIndicatorView
import java.util.ArrayList
import java.util.ConcurrentModificationException

/**
 * One callback serves several pagers. kind fixes what target must be: 0 MosaicPanel, 1
 * StickerPanel, 2 ViewPagerIndicatorView, 4 a list of callbacks, and any other value
 * PhotoPreviewActivity. A wrong pairing fails with ClassCastException at the first event.
 */
class PageChangeDispatcher(
    val target: Any,
    val kind: Int,
) : ViewPager2.OnPageChangeCallback() {
    /**
     * The no-argument form builds an empty composite, a list with initial capacity 3 under kind 4,
     * whose callbacks are read from target at each event.
     */
    constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 4)

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val mosaicPanel = target as MosaicPanel
                val adapter = mosaicPanel.tabAdapter
                val fragments = adapter.fragments
                // An out-of-range position gives no fragment, which then fails the
                // FontPickerFragment check and ends the handler.
                val f = if (position >= 0 && position < fragments.size) fragments.get(position) else null
                val tabName = mosaicPanel.selectedMenuId
                val picker = f as? FontPickerFragment
                if (picker == null) return
                val rv = picker.adapter.value as MosaicMenuAdapter
                // Without a selected menu ID the adapter is left untouched.
                if (tabName == null || tabName.length == 0) return
                val old = rv.selectedIndex
                var index = -1
                var i = 0
                // A linear search finds the first item whose id equals the selected menu ID. If
                // none matches, index stays -1 and the selection is cleared.
                for (item in rv.items) {
                    if ((item as MosaicMenuInfo).id == tabName) {
                        index = i
                        break
                    }
                    i++
                }
                rv.selectedIndex = index
                // Both the previous row and the new row are redrawn, skipping -1, which means no
                // row.
                if (old != -1) rv.notifyItemChanged(old)
                val sel = rv.selectedIndex
                if (sel != -1) rv.notifyItemChanged(sel)
            }
            1 -> {
                val adapter = (target as StickerPanel).stickerAdapter
                val prev = adapter.selectedPosition
                // Reselecting the current page does nothing. Otherwise, for example when moving
                // from page 2 to page 5, rows 2 and 5 are both rebound.
                if (prev == position) return
                adapter.selectedPosition = position
                adapter.notifyItemChanged(prev)
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            2 -> {
                val view = target as ViewPagerIndicatorView
                view.selectedIndex = position
                // invalidate makes the indicator redraw with the new index.
                view.invalidate()
            }
            4 -> {
                val callbacks = target as ArrayList<ViewPager2.OnPageChangeCallback>
                try {
                    // The count is read once before the loop, so dispatch covers the callbacks
                    // present when it starts. A ConcurrentModificationException raised during
                    // dispatch is rethrown as IllegalStateException with the original as its
                    // cause.
                    val len = callbacks.size
                    var i = 0
                    while (i < len) {
                        val cb = callbacks.get(i)
                        cb.onPageSelected(position)
                        i++
                    }
                } catch (ifsee: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ifsee)
                }
            }
            else -> {
                val activity = target as PhotoPreviewActivity
                // Any other kind passes the position to PhotoPreviewActivity.resetPlayback for the
                // target activity.
                PhotoPreviewActivity.resetPlayback(activity, position)
            }
        }
    }

    /**
     * Scroll progress matters only to the composite kind; other kinds ignore it.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            4 -> {
                val callbacks = target as ArrayList<ViewPager2.OnPageChangeCallback>
                try {
                    val len = callbacks.size
                    var i = 0
                    while (i < len) {
                        val cb = callbacks.get(i)
                        cb.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        i++
                    }
                } catch (ifsee: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ifsee)
                }
            }
            else -> {}
        }
    }

    /**
     * Scroll-state changes are also forwarded only by kind 4, with the same fixed-count loop and
     * exception wrapping.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            4 -> {
                val callbacks = target as ArrayList<ViewPager2.OnPageChangeCallback>
                try {
                    val len = callbacks.size
                    var i = 0
                    while (i < len) {
                        val cb = callbacks.get(i)
                        cb.onPageScrollStateChanged(state)
                        i++
                    }
                } catch (ifsee: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ifsee)
                }
            }
            else -> {}
        }
    }
}
