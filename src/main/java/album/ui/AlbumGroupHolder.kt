package album.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemFolderBinding

/**
 * One album-group cell (layout item_folder) of the album grids in the move sheet and the select
 * dialog.
 */
class AlbumGroupHolder(
    val adapter: RecyclerView.Adapter<*>,
    val binding: ItemFolderBinding
) : RecyclerView.ViewHolder(binding.root)
