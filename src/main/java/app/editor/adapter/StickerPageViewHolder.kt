package app.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding

/** Page of [StickerAdapter2]: one RecyclerView that is both root and content. */
class StickerPageViewHolder(val adapter: StickerAdapter2, val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root)
