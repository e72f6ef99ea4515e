package album.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAlbumBinding

/**
 * One album cell (layout item_album) of the album grids in the move sheet and the select dialog.
 */
class AlbumItemHolder(
    val adapter: RecyclerView.Adapter<*>,
    val binding: ItemAlbumBinding
) : RecyclerView.ViewHolder(binding.root)
