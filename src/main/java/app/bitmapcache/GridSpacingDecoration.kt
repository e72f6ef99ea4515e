/*
 * Sets spacing offsets for each item in a RecyclerView grid from its span position, so the gaps
 * split evenly across columns. Items with an unknown position, items spanning the full row and the
 * first spanCount items get no offsets. Other items get left and right offsets from their span
 * index, and top and bottom offsets from whether they fall in the first row after those items.
 */
package app.bitmapcache

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val layoutManager = parent.layoutManager as? GridLayoutManager
        val gridSpanCount = layoutManager?.spanCount ?: 1
        val spanSize = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(position) ?: 1
        // Items spanning the whole row get no spacing.
        if (spanSize == gridSpanCount) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // This uses the constructor's spanCount, while the row and column arithmetic uses the
        // layout manager's count; with spanCount 3, positions 0 to 2 return here.
        val leadingPosition = position - this.spanCount
        if (leadingPosition < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val spanIndex = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.let {
            it.getSpanIndex(position, (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1)
        } ?: 0

        val isFirstRow = leadingPosition / gridSpanCount == 0

        if (includeEdge) {
            // With includeEdge, spacing 12 and 3 spans, span indexes 0, 1 and 2 get left 12, 8, 4
            // and right 4, 8, 12, so every gap between items and at both edges is 12.
            outRect.left = spacing - spanIndex * spacing / gridSpanCount
            outRect.right = (spanIndex + 1) * spacing / gridSpanCount
        } else {
            outRect.left = if (spanIndex == 0) 0 else spacing / 2
            outRect.right = if (spanIndex + spanSize == gridSpanCount) 0 else spacing / 2
        }

        if (includeEdge) {
            outRect.top = if (isFirstRow) spacing else spacing / 2
            outRect.bottom = spacing / 2
        } else {
            outRect.top = if (isFirstRow) 0 else spacing
            outRect.bottom = 0
        }
    }
}
