package app.callbacks

import app.gallery.delete.PhotosFragment
import app.model2.FileMediaItem
import app.ui.binding.SelectionHost
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.trash.TrashActivity

/**
 * The selection a drag works on. kind 20 is the photos grid: the selection is the gallery adapter's
 * selected positions, and selectRange toggles each photo cell of start..end (adapter position i
 * holds item i - 1; headers and spacers are skipped). kind 27 is the trash grid, laid out the same way.
 */
class SelectionHandler(private val target: Any, private val kind: Int) : SelectionHost {
    override fun getSelection(): LinkedHashSet<Int> = when (kind) {
        // kind 21 is the media list grid: adapter position i holds item i - 1.
        21 -> (target as MediaListActivity).mediaAdapter.selectedPositions as LinkedHashSet<Int>
        27 -> (target as TrashActivity).adapter.selectedPositions
        else -> (target as PhotosFragment).photosAdapter.selectedKeys
    }

    override fun selectRange(start: Int, end: Int) {
        if (kind == 21) {
            val adapter = (target as MediaListActivity).mediaAdapter
            for (position in start..end) {
                val item = adapter.items.getOrNull(position - 1) ?: continue
                adapter.toggleSelection(item, position)
                adapter.notifyItemChanged(position)
            }
            return
        }
        if (kind == 27) {
            val adapter = (target as TrashActivity).adapter
            for (position in start..end) {
                val item = adapter.items.getOrNull(position - 1) ?: continue
                adapter.toggleSelection(item, position)
                adapter.notifyItemChanged(position)
            }
            return
        }
        val adapter = (target as PhotosFragment).photosAdapter
        for (position in start..end) {
            val item = adapter.items.getOrNull(position - 1) as? FileMediaItem ?: continue
            adapter.toggleSelection(item, position)
            adapter.notifyItemChanged(position)
        }
    }
}
