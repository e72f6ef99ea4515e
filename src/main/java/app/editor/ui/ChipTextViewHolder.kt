/*
 * Row of ChipTextAdapter: holds its adapter and the binding whose root is the row.
 */
package app.editor.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding

class ChipTextViewHolder(val adapter: ChipTextAdapter, val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root)
