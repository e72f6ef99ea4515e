package app.http

import app.ui.binding.SelectionHost

/**
 * Drag selection between DragSelectTouchListener and a [SelectionHost]. preSelection is the
 * host's selection when the drag started; mode is the drag-selection mode the listener switches on.
 * setRange brings every position of start..end to the wanted state: selected when the drag covers
 * it, otherwise back to its state before the drag. The host's selectRange toggles positions, so
 * only positions whose state differs are handed to it.
 */
class SelectionController(@JvmField val host: SelectionHost) {
    @JvmField
    var preSelection: Set<*>? = null

    @JvmField
    var mode = 0

    fun setRange(start: Int, end: Int, selected: Boolean) {
        for (position in start..end) {
            val wanted = selected || preSelection?.contains(position) == true
            if ((host.selection?.contains(position) == true) != wanted) {
                host.selectRange(position, position)
            }
        }
    }
}
