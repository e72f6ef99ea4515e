/*
 * Keeps a ViewPager2 inside a CoordinatorLayout clear of a BottomNavigationView by setting the
 * pager's bottom margin to the navigation view's height whenever that view changes.
 */
package com.brivinor.photoeditor.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * fragment页面随BottomNavigationView高度出现逻辑
 */
class BottomNavigationBehavior : CoordinatorLayout.Behavior<ViewPager2> {

    constructor(context: Context, attrs: AttributeSet)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewPager2, dependency: View): Boolean {
        return dependency is BottomNavigationView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ViewPager2, dependency: View): Boolean {
        if (dependency is BottomNavigationView) {
            val bottomNavigationViewHeight = (dependency as BottomNavigationView).height
            // The cast needs margin params, which CoordinatorLayout supplies because its
            // LayoutParams extend MarginLayoutParams.
            val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
            // The margin tracks the bar's current height, so a 168-pixel-high bar gives a
            // bottomMargin of 168.
            layoutParams.bottomMargin = bottomNavigationViewHeight
            child.setLayoutParams(layoutParams)
        }
        return true
    }

}
