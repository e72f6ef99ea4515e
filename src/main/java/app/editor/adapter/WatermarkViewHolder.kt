package app.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding

/** Row of [WatermarkAdapter]: one material view that is both root and content. */
class WatermarkViewHolder(val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root)
