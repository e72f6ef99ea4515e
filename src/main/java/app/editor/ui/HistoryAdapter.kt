/*
 * Shows a list of FileEntry rows, each inflated from ListItemBinding into a MediaViewHolder whose
 * click events go straight to the ActionHandler given at construction. Callers fill items
 * themselves and must then call a notify method.
 */
package app.editor.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding
import app.editor.ActionHandler
import app.editor.menu.NoOpCallback
import app.gallery.MediaViewHolder
import app.model2.FileEntry

class HistoryAdapter(val listener: ActionHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list in place. The adapter keeps no copy, so a change shows only after a
     * notify call.
     */
    val items = ArrayList<FileEntry>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent), { v, e -> listener(v, e) })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as MediaViewHolder
        val item = items[position]
        vh.bind(item, 0, false, false,
            NoOpCallback(1), {});
    }

    override fun getItemCount(): Int = items.size
}
