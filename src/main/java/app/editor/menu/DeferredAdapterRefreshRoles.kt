package app.editor.menu

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

/**
 * The project roles of the merged DeferredAdapterRefresh.kt: the deferred actions the app posts.
 * [id] selects the action and [view] is its target.
 */
class DeferredAdapterRefresh(val view: Any, val enableAt: Int, val id: Int) : Runnable {
    /**
     * Each branch casts view to the type its id expects; a mismatch throws ClassCastException.
     */
    override fun run() {
        when (id) {
            0 -> {
                (view as CanvasSizeSheet).adapter.apply {
                    // Runs once: after selectable is set, later runs change nothing. maxHeight
                    // is set before the notify so rebinding sees it.
                    if (!selectable) {
                        maxHeight = enableAt
                        notifyDataSetChanged()
                        selectable = true
                    }
                }
            }
            // findViewHolderForAdapterPosition returns null when no holder is bound for enableAt;
            // the drag is then skipped.
            2 -> {
                val activity = view as LockerGalleryActivity
                activity.binding.recyclerView.findViewHolderForAdapterPosition(enableAt)
                    ?.let { activity.itemTouchHelper.startDrag(it) }
            }
            else -> {
                val activity = view as AlbumGroupsActivity
                activity.binding.recyclerView.findViewHolderForAdapterPosition(enableAt)
                    ?.let { activity.itemTouchHelper.startDrag(it) }
            }
        }
    }
}
