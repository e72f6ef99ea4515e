package app.gallery.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShapeItemBinding

/**
 * One file cell of FileListAdapter (the checkbox layout of ShapeItemBinding), square at the
 * adapter's itemSize.
 */
class FileItemViewHolder(
    val adapter: FileListAdapter,
    val binding: ShapeItemBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    init {
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = adapter.itemSize
        layoutParams.width = adapter.itemSize
        itemView.layoutParams = layoutParams
    }
}
