/*
 * Moves a released item view linearly from its drag position to its target as the animated
 * fraction grows. Each value is copied into the owner's offsets so that onChildDraw re-applies the
 * same position.
 */
package app.gallery.album

import android.animation.ValueAnimator
import android.view.View

class SwipeSettleListener(
    val startX: Float,
    val targetX: Float,
    val startY: Float,
    val targetY: Float,
    val owner: ReorderSwipeCallback,
    val itemView: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val t = animation.animatedValue as Float
        val x = (targetX - startX) * t + startX
        val y = (targetY - startY) * t + startY
        // From fraction 0.99 on, the view snaps to the exact target and the owner's isSettling is
        // cleared.
        val fx = if (t >= 0.99f) targetX else x
        val fy = if (t >= 0.99f) targetY else y
        owner.offsetX = fx
        owner.offsetY = fy
        itemView.translationX = fx
        itemView.translationY = fy
        if (t >= 0.99f) owner.isSettling = false
    }
}
