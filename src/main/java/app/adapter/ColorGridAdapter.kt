/*
 * Shows the colors list as swatches plus one extra trailing cell, so an empty list still yields
 * one item. Rows below colors.size draw their color in mode 0, and the trailing cell draws black
 * in mode 1. Each cell's click goes to a PhotoClickListener holding its position, 0 and this
 * adapter.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorGridBinding
import com.brivinor.photoeditor.view.ColorGridView
import android.view.LayoutInflater

class ColorGridAdapter(
    context: Context,
    @JvmField val onColorPick: () -> Any,
    @JvmField val onAddColor: (Int) -> Unit
) : RecyclerView.Adapter<ColorViewHolder>() {
    @JvmField val colors = mutableListOf<Any>()

    fun setColors(items: List<Any>) {
        // Replaces the whole list and redraws every row, since no per-item diff is made.
        colors.clear()
        colors.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The +1 is the trailing cell drawn at position == colors.size.
        return colors.size + 1
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.also { holder ->
            val size = holder.adapter.colors.size
            val binding = holder.binding;
            if (position == size) {
                (binding.view as ColorGridView).solidColor = Color.BLACK
                (binding.view as ColorGridView).mode = 1
                (binding.view as ColorGridView).invalidate()
            } else {
                // Entries are stored as Any and must be Numbers, or this cast fails.
                val color = (holder.adapter.colors[position] as Number).toInt()
                (binding.view as ColorGridView).solidColor = color
                (binding.view as ColorGridView).mode = 0
                (binding.view as ColorGridView).invalidate()
            }
            (binding.view as ColorGridView).setOnClickListener(PhotoClickListener(position, 0, holder.adapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ColorViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(2131558561, parent, false)
            ?: throw NullPointerException("rootView")
        val binding = ColorGridBinding(inflate as ColorGridView, 1)
        return ColorViewHolder(this, binding)
    }
}
