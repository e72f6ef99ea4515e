/*
 * Shows one page per sticker category, where each page is a nested RecyclerView. Binding a page
 * copies that category's sticker type and list into the page's inner StickerAdapter and redraws
 * it. If the page's list has no StickerAdapter attached, binding does nothing.
 */
package app.editor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding
import app.model2.StickerData
import android.view.LayoutInflater

class StickerAdapter2(val listener: (Any?, Any?) -> Unit) : RecyclerView.Adapter<StickerPageViewHolder>() {

    val items = ArrayList<StickerData>()

    override fun getItemCount(): Int  = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558573, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val recyclerView = view as RecyclerView
        val binding = ProgressPanelBinding(recyclerView, recyclerView, 9)
        return StickerPageViewHolder(this, binding)
    }

    /**
     * A recycled page still holds the previous category's stickers, so the list is cleared before
     * the new ones are added. Without that, the new stickers would be added after the old ones.
     */
    override fun onBindViewHolder(holder: StickerPageViewHolder, position: Int) {
        items[position].also { data ->
            val adapter = (holder.binding.contentView as RecyclerView).adapter
            val innerAdapter = if (adapter is StickerAdapter) adapter else null
            if (innerAdapter != null) {
                val stickers = data.stickerItems
                // The mode is set before notifyDataSetChanged, so rows drawn again already use the
                // new sticker type.
                innerAdapter.stickerMode = data.stickerType
                val stickerItems = innerAdapter.stickers
                stickerItems.clear()
                stickerItems.addAll(stickers)
                innerAdapter.notifyDataSetChanged()
            }
        }
    }
}
