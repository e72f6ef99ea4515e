/*
 * Holds one time-group row for SearchTimeAdapter and rounds the image's corners once at creation,
 * not on every bind.
 */
package app.editor.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.SectionBinding
import app.ui.ViewBackgroundUtils

class ImageItemViewHolder(val adapter: SearchTimeAdapter, val binding: SectionBinding) :
    RecyclerView.ViewHolder(
        binding.root
    ) {

    init {
        ViewBackgroundUtils.clipToRoundedOutline(binding.imageView, 16.dpToPx<Float>())
    }
}
