/*
 * Passes touches to its children and never intercepts them itself. It tells its own parent not to
 * intercept while a child has asked for that or while more than one pointer is down.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PhotoViewWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var disallowIntercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Clearing the child's request on each new press limits it to one gesture.
            disallowIntercept = false
        }
        val pointerCount = ev.pointerCount
        val disallow = disallowIntercept || pointerCount > 1

        // 子视图要求或多指触摸时，禁止父布局拦截事件
        parent.requestDisallowInterceptTouchEvent(disallow)

        return false
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        this.disallowIntercept = disallowIntercept
        // Only a true request is passed up at once; a false one takes effect at the next intercept
        // check.
        if (disallowIntercept) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }
}
