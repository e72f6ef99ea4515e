/*
 * Drives drag-and-drop and swipe for three different lists from one ItemTouchHelper callback,
 * chosen by constructor: mode 0 for the layer sheet, 1 for the GIF frame panel and 2 for the PDF
 * page list. Every override switches on mode and casts target back to the matching owner. It then
 * edits that owner's adapter data, notifies the adapter and updates any positions that depend on
 * order. Modes 0 and 2 pick movement flags per item, while mode 1 keeps the directions passed to
 * the super constructor. onSelectedChanged and clearView bracket each gesture with the owners'
 * highlight animations.
 */
package app.editor.menu

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.gif2.GifPhotosPanel
import app.binding.GifFrameBinding as LayerEditorBinding
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity

class ReorderTouchCallback : ItemTouchHelper.SimpleCallback {

    /**
     * Set once by the constructor and must match the type stored in target, since every cast
     * depends on it.
     */
    val mode: Int
    val target: Any

    constructor(panel: GifPhotosPanel) : super(12, 0) {
        mode = 1
        target = panel
    }

    constructor(sheet: LayerPreviewSheet) : super(3, 0) {
        mode = 0
        target = sheet
    }

    /**
     * Only this mode passes nonzero swipe directions, so onSwiped does real work only here.
     */
    constructor(activity: PDFPreviewActivity) : super(3, 12) {
        mode = 2
        target = activity
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        when (mode) {
            0 -> {
                super.clearView(recyclerView, viewHolder)
                LayerPreviewSheet.animateScale(target as LayerPreviewSheet, false, viewHolder.itemView)
            }
            2 -> {
                super.clearView(recyclerView, viewHolder)
                PDFPreviewActivity.animateSelection(target as PDFPreviewActivity, viewHolder.itemView, false)
            }
            else -> super.clearView(recyclerView, viewHolder)
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return when (mode) {
            0 -> {
                val sheet = target as LayerPreviewSheet
                val position = viewHolder.bindingAdapterPosition
                // Group items return 0, so they cannot be picked up at all.
                if (sheet.adapter.isGroupItem(position)) 0
                else ItemTouchHelper.Callback.makeMovementFlags(3, 0)
            }
            2 -> {
                val position = viewHolder.bindingAdapterPosition
                val activity = target as PDFPreviewActivity
                // The first and last items are fixed
                if (position == 0 || position == activity.adapter.itemCount - 1)
                    ItemTouchHelper.Callback.makeMovementFlags(0, 0)
                else ItemTouchHelper.Callback.makeMovementFlags(3, 12)
            }
            else -> super.getMovementFlags(recyclerView, viewHolder)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        targetViewHolder: RecyclerView.ViewHolder
    ): Boolean {
        when (mode) {
            0 -> {
                val from = viewHolder.bindingAdapterPosition
                val to = targetViewHolder.bindingAdapterPosition
                val sheet = target as LayerPreviewSheet
                // Refusing here keeps a dragged layer from passing over a group item.
                if (sheet.adapter.isGroupItem(from) || sheet.adapter.isGroupItem(to)) return false
                val adapter = sheet.adapter
                if (from != to) {
                    java.util.Collections.swap(adapter.items, from, to)
                    adapter.notifyItemMoved(from, to)
                }
                // Runs even when from equals to.
                sheet.onLayerMoved(from, to)
                return true
            }
            1 -> {
                val from = viewHolder.bindingAdapterPosition
                val to = targetViewHolder.bindingAdapterPosition
                val panel = target as GifPhotosPanel
                val adapter = panel.adapter
                val frames = adapter.items
                // Adjacent swaps rotate the range so that only the dragged frame jumps. Moving
                // from 1 to 4 swaps (1,2), (2,3), (3,4), leaving old frames 2 to 4 at 1 to 3.
                // Moving up walks down from from to to + 1 in the same way.
                if (from < to) {
                    for (i in from until to) {
                        java.util.Collections.swap(frames, i, i + 1)
                    }
                } else {
                    val end = to + 1
                    if (end <= from) for (i in from downTo end) {
                        java.util.Collections.swap(frames, i, i - 1)
                    }
                }
                adapter.notifyItemMoved(from, to)
                // Rebinds every row between the two positions, for example rows 1 to 4 for that
                // move, since their contents shifted.
                adapter.notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1)
                // Keeps the selection on the same frame: the dragged frame follows to to, and rows
                // it passed shift by one, so selection 3 becomes 2 when moving from 1 to 4.
                when (adapter.selectedPosition) {
                    from -> to
                    in (from + 1)..to -> adapter.selectedPosition.minus(1)
                    in to until from -> adapter.selectedPosition.plus(1)
                    else -> adapter.selectedPosition
                }.let { adapter.selectedPosition = it }
                val layers = (panel.binding as LayerEditorBinding).gifView
                // Skipped when either position falls outside the view's frame list. currentIndex
                // follows the same rule as the selection.
                if (from in layers.frameList.indices && to in layers.frameList.indices) {
                    java.util.Collections.swap(layers.frameList, from, to)
                    layers.currentIndex = when (layers.currentIndex) {
                        from -> to
                        in (from + 1)..to -> layers.currentIndex - 1
                        in to until from -> layers.currentIndex + 1
                        else -> layers.currentIndex
                    }
                }
                panel.hasChanged = true
                return true
            }
            else -> {
                val from = viewHolder.bindingAdapterPosition
                val to = targetViewHolder.bindingAdapterPosition
                // The first and last rows are not pages, so moves onto or off them are refused.
                if (from == 0 || to == 0) return false
                val activity = target as PDFPreviewActivity
                if (from == activity.adapter.itemCount - 1 || to == activity.adapter.itemCount - 1) return false
                val adapter = activity.adapter
                // Adapter positions are offset by one from the page list
                val fromAdapted = from - 1
                val toAdapted = to - 1
                if (fromAdapted >= 0 && fromAdapted < adapter.pageUris.size &&
                    toAdapted >= 0 && toAdapted < adapter.pageUris.size
                ) {
                    java.util.Collections.swap(adapter.pageUris, fromAdapted, toAdapted)
                    adapter.notifyItemMoved(from, to)
                    // Both values are adapter positions: moving from 2 to 3 swaps pages 1 and 2
                    // and sets currentPosition to 2 and pageIndex to 3.
                    adapter.currentPosition = Math.min(from, to)
                    adapter.pageIndex = Math.max(from, to)
                }
                return true
            }
        }
    }

    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int
    ) {
        when (mode) {
            0 -> {
                // Mode 0 animates for any non-null holder. A null holder, as at the end of a
                // gesture, does nothing here, and clearView restores the row.
                viewHolder?.let {
                    LayerPreviewSheet.animateScale(target as LayerPreviewSheet, true, it.itemView)
                }
            }
            2 -> {
                // Mode 2 highlights only when a drag or swipe begins.
                when (actionState) {
                    ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.ACTION_STATE_SWIPE -> {
                        viewHolder?.itemView?.let {
                            PDFPreviewActivity.animateSelection(target as PDFPreviewActivity, it, true)
                        }
                    }
                }
            }
        }
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
        when (mode) {
            0, 1 -> return
            2 -> {
                val position = viewHolder.bindingAdapterPosition
                val activity = target as PDFPreviewActivity
                // A swiped fixed row is rebound so its view returns instead of staying swiped off.
                if (position == 0 || position == activity.adapter.itemCount - 1) {
                    activity.adapter.notifyItemChanged(position)
                }
                else {
                    val adapter = activity.adapter
                    val adapted = position - 1
                    if (adapted >= 0 && adapted < adapter.pageUris.size) {
                        adapter.pageUris.removeAt(adapted)
                        // The removal is notified at the adapter position, one past the page
                        // index.
                        adapter.notifyItemRemoved(position)
                        adapter.currentPosition = 1
                        adapter.pageIndex = adapter.itemCount - 1
                    }
                    // Runs after any swipe on a page row, so the empty state appears once the last
                    // page is removed.
                    activity.updateEmptyState(activity.adapter.pageUris.isEmpty())
                }
            }
        }
    }

}
