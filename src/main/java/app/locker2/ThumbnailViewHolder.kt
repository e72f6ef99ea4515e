package app.locker2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFolderBinding

/**
 * Bucket card of BucketAdapter (item_folder); keeps the adapter for the click and long-click
 * listeners bound to it.
 */
class ThumbnailViewHolder(val adapter: BucketAdapter, val binding: ItemFolderBinding) :
    RecyclerView.ViewHolder(binding.root)
