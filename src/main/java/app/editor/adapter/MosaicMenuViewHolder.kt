package app.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding

/** Row of [MosaicMenuAdapter]: one MosaicMenuView that is both root and indicator. */
class MosaicMenuViewHolder(val adapter: MosaicMenuAdapter, val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root)
