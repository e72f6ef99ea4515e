package app.editor.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding

/**
 * Page of [StickerAdapter2]: one RecyclerView that is both root and content. Its grid of five columns holds the
 * page's [StickerAdapter]; a tapped sticker goes to the pager's listener as (sticker item, sticker mode).
 */
class StickerPageViewHolder(val adapter: StickerAdapter2, val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        val list = binding.contentView as RecyclerView
        list.layoutManager = GridLayoutManager(list.context, 5)
        list.adapter = StickerAdapter { mode, item -> adapter.listener(item, mode) }
    }
}
