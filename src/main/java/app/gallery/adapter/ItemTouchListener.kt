package app.gallery.adapter

import android.view.MotionEvent
import android.view.View
import app.gallery.GalleryAdapter
import kotlin.math.abs

/**
 * Touch on a [GalleryAdapter] cell: the down point is kept in the adapter's touchPoint, and in
 * selection mode a mostly horizontal move of more than 10 px starts drag selection at this
 * position. kind 1 is the gallery grid. The event is never consumed.
 */
class ItemTouchListener(
    private val adapter: GalleryAdapter,
    private val position: Int,
    private val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> adapter.touchPoint.set(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - adapter.touchPoint.x)
                if (adapter.selectionMode && dx > abs(event.y - adapter.touchPoint.y) && dx > 10.0f) {
                    adapter.dragStartCallback(position)
                }
            }
        }
        return false
    }
}
