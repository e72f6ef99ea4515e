/*
 * Lets the user drag bucket rows in any direction while the adapter is in multi-select mode, with
 * swiping turned off. onMove reorders the adapter's items list. On the first move of a drag it
 * saves a copy of the previous order in buckets and uses hasHeader as the marker. clearView clears
 * that marker, calls onLoadMore with items if the order changed, and removes the card stroke that
 * onSelectedChanged added when the drag began.
 */
package app.locker

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brivinor.photoeditor.R
import app.locker2.BucketAdapter
import com.google.android.material.card.MaterialCardView
import kotlin.math.roundToInt

class LockerTouchCallback(val context: Context?,
                          private val lockerAdapter: BucketAdapter):
    ItemTouchHelper.SimpleCallback(0, 0) {
    init {
        run { lockerAdapter }
    }

    override fun getMovementFlags(recyclerView: RecyclerView,
                                  viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // A row can be dragged only in multiSelect mode and only where isSelectableAt allows it.
        // Returning 0 disables both drag and swipe.
        if (lockerAdapter.multiSelect && lockerAdapter.isSelectableAt(position)) {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            // The swipe flags are 0, so rows never swipe and onSwiped stays empty.
            return makeMovementFlags(dragFlags, 0)
        }
        return 0
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPos = viewHolder.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition
        // Returning false refuses the move, so a row cannot be dropped onto a row that is not
        // selectable.
        if (!lockerAdapter.isSelectableAt(fromPos) || !lockerAdapter.isSelectableAt(toPos))
            return false
        // A move onto the same row counts as handled and leaves the list untouched.
        if (fromPos == toPos) return true
        // Adapter rows are one ahead of items, so row 0 has no entry. For example, moving
        // row 3 to row 1 moves list entry 2 to entry 0.
        val itemPosition = fromPos - 1
        val targetPosition = toPos - 1

        // An index outside items reports the move as done but changes neither the list nor the
        // adapter.
        if (itemPosition < 0 || itemPosition >= lockerAdapter.items.size)
            return true

        if (targetPosition < 0 || targetPosition >= lockerAdapter.items.size)
            return true

        // Keep a snapshot of the order before the first move of a drag
        if (!lockerAdapter.hasHeader) {
            lockerAdapter.hasHeader = true
            // toList makes a copy, so buckets keeps the old order while items is changed in place.
            lockerAdapter.buckets =
                lockerAdapter.items.toList()
        }

        val items = lockerAdapter.items
        val moved = items.removeAt(itemPosition)
        items.add(targetPosition, moved)
        // notifyItemMoved takes adapter rows, not the shifted list indices.
        lockerAdapter.notifyItemMoved(fromPos, toPos)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val view = viewHolder.itemView.findViewById<MaterialCardView>(
            R.id.cardItem)
        if (view != null) {
            view.strokeWidth = 0
        }
        // onLoadMore runs only when the snapshot differs from items, so dragging a row back to
        // where it started triggers no call.
        if (lockerAdapter.hasHeader) {
            lockerAdapter.hasHeader = false
            if (lockerAdapter.buckets != lockerAdapter.items)
                lockerAdapter.onLoadMore(lockerAdapter.items)
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Idle is skipped, so the stroke is added only when a drag begins, and clearView resets
        // it.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) return
        if (viewHolder == null) return
        val view = viewHolder.itemView
        if (view != null) {
            val cardItem = view.findViewById<MaterialCardView>(
                R.id.cardItem)
            // For example, a density of 2.75 gives 5.5, which rounds to 6 px.
            if (cardItem != null) {
                // 2dp stroke while the item is being dragged
                cardItem.strokeWidth =
                    (Resources.getSystem().displayMetrics.density * 2).roundToInt()
            }
        }
    }
}
