package app.gallery.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.VBinding

/**
 * ViewHolder for a single media item in the grid.
 * Sets the cell size from the adapter's item size.
 */
class MediaItemViewHolder(
    val adapter: MediaGridAdapter,
    val binding: VBinding
): RecyclerView.ViewHolder(binding.rootLayout) {

    init {
        // Cells are square at adapter.itemSize and sized once at creation, not on each bind; the
        // root's params must be margin params.
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = adapter.itemSize
        layoutParams.width = adapter.itemSize
        itemView.layoutParams = layoutParams
    }
}
