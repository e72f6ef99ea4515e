/*
 * Holder that keeps a row's binding and its adapter, and calls the adapter's onViewBound once when
 * it is created.
 */
package app.ui.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(
    val adapter: BindingAdapter,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        adapter.onViewBound(binding)
    }
}
