package app.editor.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding

/** Row of [CropModeAdapter]: one view that is both root and content. */
class CropModeViewHolder(val adapter: CropModeAdapter, val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root)

/** The clickable view the binding was built with. */
val ProgressPanelBinding.primary: android.view.View get() = root
