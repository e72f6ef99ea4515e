package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding

/** A photo or video cell of [GalleryAdapter]; the thumbnail is the binding's iconEnd. */
class GalleryItemViewHolder(val adapter: GalleryAdapter, val binding: ListItemBinding) :
    RecyclerView.ViewHolder(binding.root)
