package app.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorPickerBinding

/** Row of [ColorStripAdapter] and [ColorPaletteAdapter]: one color view that is both root and content. */
class ColorStripViewHolder(val binding: ColorPickerBinding) : RecyclerView.ViewHolder(binding.root)
