package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding

/** A date header row of [GalleryAdapter]; the binding's indicator is the date text. */
class DateHeaderViewHolder(val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root)
