package app.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorPickerBinding

/** Row of [ColorPickerAdapter]: one view that is both root and content. */
class ColorPickerViewHolder(val adapter: ColorPickerAdapter, val binding: ColorPickerBinding) : RecyclerView.ViewHolder(binding.root)
