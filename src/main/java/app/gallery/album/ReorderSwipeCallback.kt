/*
 * Handles dragging in the album grid through ItemTouchHelper, with two outcomes: reordering
 * displayItems while the drag moves, or dropping the dragged item onto another item. onChildDraw
 * tracks the nearest selectable item as hoverTarget and, on release over one, pins the dragged
 * view onto it. clearView then either passes both entries to imageLoader or commits the new order
 * through onMediaClick. The shared flags isSwiping, isSettling and isActive make the overridden
 * callbacks stop auto-scroll, moves and default clearing while a drop is pending, and reset()
 * returns every piece of state to idle.
 */
package app.gallery.album

import album.ui.AlbumAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.math.sqrt

class ReorderSwipeCallback(
    val context: Context,
    val adapterBridge: AlbumAdapter
) : ItemTouchHelper.SimpleCallback(0, 0) {

    /**
     * Holder that last entered a drag; reset() uses it to undo its translation and foreground.
     */
    var releasedHolder: RecyclerView.ViewHolder? = null

    // Visual-only swipe target tracking
    var hoverTarget: RecyclerView.ViewHolder? = null
    /**
     * Set when a drag is released over a hover target; it blocks onMove, auto-scroll and the
     * default clearView until reset().
     */
    var isSwiping = false
    var isActive = false
    /**
     * Last translation applied to the dragged view. While a drop is pending, onChildDraw
     * re-applies it so the view stays pinned over the target.
     */
    var offsetX = 0f
    var offsetY = 0f
    var isSettling = false
    var settleAnimator: ValueAnimator? = null

    val tmpRect = Rect()

    // Behavior knobs
    val animDuration = 150L
    /**
     * When true, the view jumps straight to the target. When false, it animates over animDuration
     * instead. Either way it stays there until clearView makes the drop and runs reset().
     */
    val instantSettle = true

    /**
     * Pixel distance of 8 dp at the system density plus 0.5, e.g. 24.5 at density 3. A candidate's
     * center-to-center distance must be below this for it to become the hover target.
     */
    val distanceThreshold by lazy { android.content.res.Resources.getSystem().displayMetrics.density * 8 + 0.5f }

    /**
     * Rounded outline in colorSecondary with the fill at alpha 29 of 255; it is set as the
     * foreground of the dragged item.
     */
    val highlightDrawable by lazy {
        MaterialShapeDrawable().apply {
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, 12f)
                .build()

            val highlightColor = MaterialColors.getColor(context,
                com.google.android.material.R.attr.colorSecondary, Color.TRANSPARENT)

            fillColor = android.content.res.ColorStateList.valueOf(
                ColorUtils.setAlphaComponent(highlightColor, 29))

            strokeWidth = 4f
            strokeColor = android.content.res.ColorStateList.valueOf(highlightColor)
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only selectable items in select mode can be dragged, in all four directions; swipe flags
        // are always 0.
        return if (adapterBridge.selectMode && adapterBridge.isSelectableItem(viewHolder.bindingAdapterPosition))
            ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        else
            0
    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // Returning 0 stops edge auto-scroll once the drag is pinned, so the target does not
        // scroll away from under the view.
        return if (isSwiping || isSettling) 0
        else super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            viewHolder.itemView.foreground = highlightDrawable
            releasedHolder = viewHolder
        }
        // Going idle clears only isActive; isSettling stays set until reset().
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && (isSettling || isActive)) {
            isActive = false
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Skip default clearing while a swipe or settle is active
        if (!isSwiping && !isSettling) {
            // The default clearView resets the view's translation, so it is skipped while pinned;
            // the translation is cleared later by reset().
            super.clearView(recyclerView, viewHolder)
        }
        // Ensure any temporary highlight is removed
        viewHolder.itemView.foreground = null

        // A hover target at release means a drop onto an item, not a reorder. The two entries go
        // to imageLoader, the drag state is reset, and the method returns before the reorder commit.
        val target = hoverTarget
        if (target != null) {
            val fromPos = viewHolder.bindingAdapterPosition
            val toPos = target.bindingAdapterPosition
            // Adapter positions include headers, so the header count is subtracted before indexing
            // displayItems. getOrNull returns null for a header or out-of-range position, and then
            // imageLoader is not invoked.
            if (fromPos != toPos) {
                val header = adapterBridge.displayItems
                val get = adapterBridge.headerCountProvider
                val from = header.getOrNull(fromPos - get())
                val to = header.getOrNull(toPos - get())
                if (from != null && to != null) {
                    adapterBridge.imageLoader.invoke(from, to)
                }
            }
            reset()
            // reset() has already cleared isSwiping and isSettling, so the default clearing runs
            // here.
            super.clearView(recyclerView, viewHolder)
            return
        }
        // isReady means onMove saved the original order into items. The callback fires only if the
        // drag actually changed the order, and the flag is cleared so the next drag saves a fresh
        // copy.
        if (adapterBridge.isReady) {
            adapterBridge.isReady = false
            if (adapterBridge.items != adapterBridge.displayItems)
                adapterBridge.onMediaClick.invoke(adapterBridge.displayItems)
        }
        // Reset visual swipe state
        reset()
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A move is refused if either position is not selectable, while the drag is pinned, or
        // when the target is the current hover target, so hovering over an item does not swap it
        // away.
        if (!adapterBridge.isSelectableItem(from) || !adapterBridge.isSelectableItem(to)) return false
        if (isSwiping) return false
        val hover = hoverTarget
        if (hover != null && hover.bindingAdapterPosition == to) return false
        if (from == to) return true

        val get = adapterBridge.headerCountProvider
        val fromPos = from - get()
        val toPos = to - get()

        // Example: with one header, moving adapter position 3 to 5 removes displayItems index 2
        // and inserts it at 4, shifting the two items between up by one. If either index is out of
        // range nothing moves, but true is still returned.
        if ((fromPos >= 0) && (fromPos < adapterBridge.displayItems.size)) {
            if ((toPos >= 0) && (toPos < adapterBridge.displayItems.size)) {
                // The first real move of a drag copies the unchanged list into items so clearView
                // can compare against it.
                if (!adapterBridge.isReady) {
                    adapterBridge.isReady = true
                    adapterBridge.items = adapterBridge.displayItems.toMutableList()
                }
                val albums = adapterBridge.displayItems
                albums.add(toPos, albums.removeAt(fromPos))
                adapterBridge.notifyItemMoved(from, to)
            }
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // No-op: swipe directions are disabled.
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // While swiping or settling, only an active drag is processed
        if ((isSwiping || isSettling) && !isCurrentlyActive) {
            // Re-apply the current offset and skip default processing
            viewHolder.itemView.translationX = offsetX
            viewHolder.itemView.translationY = offsetY
            return
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // While the finger is down, the offset is recorded and the hover target is recomputed on
        // every frame.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            offsetX = dX
            offsetY = dY

            // Compute dragged view center in screen coordinates
            tmpRect.setEmpty()
            // Both views are measured in screen coordinates, so the distances are comparable
            // whatever the scroll position.
            viewHolder.itemView.getGlobalVisibleRect(tmpRect)
            val dragCenterX = tmpRect.exactCenterX()
            val dragCenterY = tmpRect.exactCenterY()

            // Find the nearest selectable item whose center lies within distanceThreshold
            val count = recyclerView.childCount
            var bestHolder: RecyclerView.ViewHolder? = null
            var bestDist = Float.MAX_VALUE
            for (i in 0 until count) {
                val child = recyclerView.getChildAt(i)
                val holder = recyclerView.getChildViewHolder(child)
                if (holder.bindingAdapterPosition != viewHolder.bindingAdapterPosition
                    && adapterBridge.isSelectableItem(holder.bindingAdapterPosition)) {
                    tmpRect.setEmpty()
                    child.getGlobalVisibleRect(tmpRect)
                    val dx = tmpRect.exactCenterX() - dragCenterX
                    val dy = tmpRect.exactCenterY() - dragCenterY
                    val dist = sqrt(dy * dy + dx * dx)
                    // Each new nearest candidate updates bestDist but becomes bestHolder only if
                    // it is also within the threshold, so the result is the closest child in
                    // range.
                    if (dist < bestDist) {
                        val threshold = (distanceThreshold as Number).toFloat()
                        bestDist = dist
                        if (dist < threshold) {
                            bestHolder = holder
                        }
                    }
                }
            }

            val found = bestHolder
            if (found != null) {
                // The check marker moves from the previous hover target to the new one only when
                // the target changes.
                if (found != hoverTarget) {
                    val prev = hoverTarget
                    if (prev != null) adapterBridge.setCheckVisible(prev, false)
                    adapterBridge.setCheckVisible(found, true)
                    hoverTarget = found
                }
                return
            }
            // No valid target nearby: clear the hover state
            val prev = hoverTarget
            if (prev != null) {
                adapterBridge.setCheckVisible(prev, false)
                hoverTarget = null
            }
            return
        }

        // After release over a hover target, the view is pinned onto it by the difference of the
        // two views' left/top edges. Example: target left 400 and drag left 100 give translationX
        // 300.
        if (!isCurrentlyActive && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            val target = hoverTarget
            if (target != null) {
                isSwiping = true
                isActive = true
                val dragView = viewHolder.itemView
                val targetView = target.itemView
                if (instantSettle) {
                    // On this path isSettling stays true until reset(), since no animator clears
                    // it.
                    isSettling = true
                    val targetX = (targetView.left - dragView.left).toFloat()
                    val targetY = (targetView.top - dragView.top).toFloat()
                    offsetX = targetX
                    offsetY = targetY
                    dragView.translationX = targetX
                    dragView.translationY = targetY
                } else {
                    // A settle animation that is already running is not restarted on later frames.
                    if (!isSettling) {
                        val fromX = dragView.translationX
                        val fromY = dragView.translationY
                        val toX = (targetView.left - dragView.left).toFloat()
                        val toY = (targetView.top - dragView.top).toFloat()
                        offsetX = toX
                        offsetY = toY
                        settleAnimator?.cancel()
                        settleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = animDuration
                            addUpdateListener(SwipeSettleListener(fromX, toX, fromY, toY, this@ReorderSwipeCallback, dragView))
                            isSettling = true
                            start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the callback to idle by stopping any animator, hiding the hover marker, clearing the
     * released view's translation and highlight, and zeroing every flag and offset. clearView
     * calls it on both the drop path and the reorder path.
     */
    fun reset() {
        settleAnimator?.cancel()
        settleAnimator = null
        isSettling = false
        hoverTarget?.let { adapterBridge.setCheckVisible(it, false) }
        releasedHolder?.let { holder ->
            holder.itemView.translationX = 0f
            holder.itemView.translationY = 0f
            holder.itemView.foreground = null
        }
        hoverTarget = null
        releasedHolder = null
        isSwiping = false
        offsetX = 0f
        offsetY = 0f
        isActive = false
    }
}
