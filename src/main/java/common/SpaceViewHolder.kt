package common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A blank spacer row; the adapter sets its height on each bind.
 */
class SpaceViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setHeight(height: Int) {
        val params = itemView.layoutParams
        params.height = height
        itemView.layoutParams = params
    }
}
