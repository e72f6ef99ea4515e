/*
 * Holds one filter row and, at creation, makes its image a square of the adapter's itemSize, with
 * a ripple corner of half that size.
 */
package app.editor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SectionBinding
import app.ui.setRippleForeground

class PhotoFilterViewHolder(val adapter: PhotoFilterAdapter, val binding: SectionBinding) : RecyclerView.ViewHolder(binding.container) {

    init {
        setRippleForeground(binding.imageView, adapter.itemSize.toFloat() / 2f)
        val params = (binding.imageView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = adapter.itemSize
            width = adapter.itemSize
        }
        binding.imageView.layoutParams = params
    }
}
