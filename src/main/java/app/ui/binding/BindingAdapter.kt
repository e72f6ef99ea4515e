/*
 * Base RecyclerView adapter over a list of untyped items: each row is built from the binding
 * factory passed to the constructor, wrapped in a BindingViewHolder, and on every bind the
 * subclass's bind gets that binding, the item and its position.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingAdapter(private val block: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding):
    RecyclerView.Adapter<BindingViewHolder>() {

    val items = mutableListOf<Any>()

    open fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        // Replaces the whole list, so every visible row is rebound.
        notifyDataSetChanged()
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        holder.adapter.bind(
            binding = holder.binding,
            item = item,
            position = position
        )
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder {
        return BindingViewHolder(
            adapter = this,
            binding = block.invoke(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    abstract fun bind(binding: ViewBinding, item: Any, position: Int)

    /**
     * Called once per holder, from BindingViewHolder's init, before the row is first bound.
     */
    open fun onViewBound(binding: ViewBinding) {}
}
