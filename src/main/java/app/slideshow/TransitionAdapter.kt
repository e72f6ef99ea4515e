package app.slideshow

import androidx.viewbinding.ViewBinding
import app.adapter.ItemClickListener2
import app.binding.CardBinding
import app.model2.TransitionItem
import app.slideshow.ui.ActionDispatcher
import app.ui.binding.BindingAdapter

/**
 * The slideshow's transition list: one checked label per TransitionItem; a click (ItemClickListener2
 * kind 15) moves the selection and hands the transition id to [listener].
 */
class TransitionAdapter(
    @JvmField val listener: ActionDispatcher
) : BindingAdapter(TransitionBindingInflater.INFLATER) {

    @JvmField
    var selectedPosition = 0

    override fun bind(binding: ViewBinding, data: Any, index: Int) {
        val viewBinding = binding as CardBinding
        val item = data as TransitionItem
        viewBinding.checkedLabel.apply {
            text = item.name
            isChecked = index == selectedPosition
        }
        viewBinding.card.setOnClickListener(ItemClickListener2(this, index, item, 15))
    }
}
