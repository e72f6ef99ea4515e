package app.gallery.adapter

import android.view.MotionEvent
import android.view.View
import app.gallery.GalleryAdapter
import kotlin.math.abs

/**
 * Touch on a grid cell: the down point is kept in the adapter's touchPoint, and in selection mode
 * a mostly horizontal move of more than 10 px starts drag selection at this position. kind 0 is
 * the picker grid ([MediaGridAdapter]), kind 1 the gallery grid ([GalleryAdapter]). The event is
 * never consumed.
 */
class ItemTouchListener(
    private val adapter: Any,
    private val position: Int,
    private val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val touchPoint = if (kind == 0) (adapter as MediaGridAdapter).touchPoint else (adapter as GalleryAdapter).touchPoint
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchPoint.set(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - touchPoint.x)
                val selecting = if (adapter is MediaGridAdapter) adapter.selectionEnabled else (adapter as GalleryAdapter).selectionMode
                if (selecting && dx > abs(event.y - touchPoint.y) && dx > 10.0f) {
                    if (adapter is MediaGridAdapter) adapter.onItemLongPress(position) else (adapter as GalleryAdapter).dragStartCallback(position)
                }
            }
        }
        return false
    }
}
