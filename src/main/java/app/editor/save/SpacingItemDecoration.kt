/*
 * Adds spacing around RecyclerView items, with the scheme picked by the type given at
 * construction. Type 0 gives fixed side spacing, doubled bottom spacing and an 8dp top inset for
 * the first six positions. Any other type looks at the layout manager. Grid and staggered grid
 * layouts split spacing across spans through computeGridOffsets, skipping adapter position 0.
 * Linear lists get spacing on every side, with the trailing edge spacing only on the last item.
 */
package app.editor.save

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.roundToInt

class SpacingItemDecoration(
    val spacing: Int,
    val type: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Orientation 0 is horizontal and 1 is vertical, so the span index is the index modulo
     * spanCount in each case. Span-wise edges are split by span: with spacing 12 and spanCount 3,
     * column 0 gets left 12 and right 4, column 1 gets 8 and 8, and column 2 gets 4 and 12. The
     * main-axis side gets full spacing after every cell, and before the first row or column as
     * well; reverseLayout swaps those two sides.
     */
    fun computeGridOffsets(rectOut: Rect, viewIndex: Int, childCount: Int, orientation: Int, spanCount: Int, reverseLayout: Boolean) {
        val isLastItem = viewIndex + 1 == (if (childCount % spanCount == 0) childCount / spanCount else (childCount / spanCount) + 1)
        val columnIndex = if (orientation == 0) viewIndex / spanCount else viewIndex % spanCount
        val rowIndex = if (orientation == 0) viewIndex % spanCount else viewIndex / spanCount
        val contentSpacing = spacing

        val isFirstColumn = columnIndex == 0
        val isFirstRow = rowIndex == 0
        val leftMargin = if (isFirstColumn) contentSpacing else 0
        val topMargin = if (isFirstRow) contentSpacing else 0

        when (orientation) {
            0 -> {
                rectOut.left = if (reverseLayout) contentSpacing else leftMargin
                rectOut.top = (spanCount - rowIndex) * contentSpacing / spanCount
                rectOut.right = if (reverseLayout) leftMargin else contentSpacing
                rectOut.bottom = (rowIndex + 1) * contentSpacing / spanCount
            }
            1 -> {
                rectOut.left = (spanCount - columnIndex) * contentSpacing / spanCount
                rectOut.top = if (reverseLayout) contentSpacing else topMargin
                rectOut.right = (columnIndex + 1) * contentSpacing / spanCount
                rectOut.bottom = if (reverseLayout) topMargin else contentSpacing
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (type) {
            0 -> {
                val position = parent.getChildAdapterPosition(view)
                val offset = spacing
                outRect.left = offset
                outRect.right = offset
                // getChildAdapterPosition returns -1 for a view without a position, which also
                // falls in this range. Positions above 5 keep the top of 0 that RecyclerView sets
                // before calling this method.
                if (position <= 5) {
                    val temp = Resources.getSystem().displayMetrics.density * 8
                    outRect.top = temp.roundToInt()
                }
                outRect.bottom = offset * 2
            }

            else -> {
                val layoutManager = parent.layoutManager
                if (layoutManager is GridLayoutManager) {
                    // Position 0 gets no grid offsets, and the rest are re-indexed from 0, so
                    // position 1 is the first cell. state.itemCount still counts the skipped item.
                    val viewIndex = parent.getChildAdapterPosition(view) - 1
                    if (viewIndex >= 0) {
                        computeGridOffsets(outRect, viewIndex, state.itemCount, layoutManager.orientation, layoutManager.spanCount, layoutManager.reverseLayout)
                    }
                } else {
                    if (layoutManager is LinearLayoutManager) {
                        val LinearLayoutManager = layoutManager
                        val orientation = LinearLayoutManager.orientation
                        // Reversal is reverseLayout xor stackFromEnd, so setting both counts as
                        // not reversed.
                        val reverseFlag = (LinearLayoutManager.reverseLayout xor LinearLayoutManager.stackFromEnd)
                        val position = parent.getChildAdapterPosition(view)
                        val isLastItem = position == state.itemCount - 1
                        val space = spacing
                        // Example with spacing 8 in a vertical, non-reversed list: a middle item
                        // gets left 8, top 8, right 8 and bottom 0, and the last item also gets
                        // bottom 8. Reversal moves that end spacing to the top.
                        val edgeSpacing = space * (if (isLastItem) 1 else 0)
                        // Orientation values other than 0 and 1 leave outRect unchanged.
                        if (orientation != 0) {
                            if (orientation == 1) {
                                outRect.left = space
                                outRect.top = if (reverseFlag) edgeSpacing else space
                                outRect.right = space
                                outRect.bottom = if (reverseFlag) space else edgeSpacing
                            }
                        } else {
                            outRect.left = if (reverseFlag) edgeSpacing else space
                            outRect.top = space
                            outRect.right = if (reverseFlag) space else edgeSpacing
                            outRect.bottom = space
                        }
                    } else if (layoutManager is StaggeredGridLayoutManager) {
                        // Uses the same position shift and item count as the grid branch.
                        val viewIndex = parent.getChildAdapterPosition(view) - 1
                        val childCount = state.itemCount
                        if (viewIndex >= 0) computeGridOffsets(
                            outRect,
                            viewIndex,
                            childCount,
                            layoutManager.orientation,
                            layoutManager.spanCount,
                            layoutManager.reverseLayout
                        )
                    }
                }
            }
        }
    }
}
