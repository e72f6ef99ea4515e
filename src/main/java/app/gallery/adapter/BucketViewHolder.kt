package app.gallery.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoPlayerBinding

/**
 * One bucket row of BucketListAdapter (item_move_bucket): imageFrame is the count text,
 * photoImage the cover and detailView the name.
 */
class BucketViewHolder(
    val owner: BucketListAdapter,
    val binding: PhotoPlayerBinding
) : RecyclerView.ViewHolder(binding.root)
