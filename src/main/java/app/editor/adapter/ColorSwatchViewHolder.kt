package app.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorPickerBinding

/** Row of [ColorSwatchAdapter]: one view that is both root and content. */
class ColorSwatchViewHolder(val adapter: ColorSwatchAdapter, val binding: ColorPickerBinding) : RecyclerView.ViewHolder(binding.root)
