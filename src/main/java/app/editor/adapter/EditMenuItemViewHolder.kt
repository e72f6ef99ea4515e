package app.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.AlbumBinding

/** Row of [EditMenuAdapter]: an EditMenuView over its title. */
class EditMenuViewHolder(val adapter: EditMenuAdapter, val binding: AlbumBinding) : RecyclerView.ViewHolder(binding.root)
