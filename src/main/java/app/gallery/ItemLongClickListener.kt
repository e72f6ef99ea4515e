package app.gallery

import android.view.View

/**
 * Long press on a [GalleryAdapter] cell: outside selection mode it asks for edit (selection) mode,
 * then starts drag selection at this position. The press is consumed, so no click follows.
 */
class ItemLongClickListener(private val adapter: GalleryAdapter, private val position: Int) :
    View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        if (!adapter.selectionMode) {
            adapter.editModeCallback()
        }
        adapter.dragStartCallback(position)
        return true
    }
}
