package com.brivinor.photoeditor.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * A [CoordinatorLayout.Behavior] which allows you to have a RecyclerView (or a ScrollView)
 * which when scrolling will show/hide the search bar
 */
class ScrollAwareSearchBarBehavior : CoordinatorLayout.Behavior<LinearLayoutCompat> {

    var hideOnScroll = true

    constructor(context: Context, attrs: AttributeSet)

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: LinearLayoutCompat,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (!hideOnScroll) return
        // Translation stays within [-height, 0]. With height 100 and translationY -30, dy 50 gives
        // -80, dy 200 stops at -100, and dy -40 returns to 0.
        val amountToTranslate = Math.max(-child.height.toFloat(), Math.min(0f, child.translationY - dy))
        // consumed is left untouched, so the scrolling view still receives the whole scroll.
        child.translationY = amountToTranslate
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: LinearLayoutCompat,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Ensure we react to vertical scrolling
        val axes = nestedScrollAxes
        // This is an exact match, so a scroll reporting both axes is rejected too.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
