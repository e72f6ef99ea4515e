package app.editor.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding

/** Row of [CategoryAdapter]: one image view that is both root and content. */
class CategoryViewHolder(val adapter: CategoryAdapter, val binding: ProgressPanelBinding) :
    RecyclerView.ViewHolder(binding.root)

/** The content view the binding was built with. */
val ProgressPanelBinding.contentView: View get() = indicator
