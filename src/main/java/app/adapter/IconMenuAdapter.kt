package app.adapter

import android.content.res.Resources
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.IconMenuBinding
import app.model2.RatioItem
import app.ui.binding.BindingAdapter
import app.ui.setRippleCornerBackgroundDefaults
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Items are bound with a fixed mode-0 fill and no click payload beyond the item itself.
 */
class IconMenuAdapter(list: ArrayList<RatioItem>, private val showBadge: Boolean, val onItemClick: (RatioItem) -> Unit) : BindingAdapter(MainMenuInflater.BINDING_INFLATER) {
    init { setItems(list) }
    override fun bind(binding: androidx.viewbinding.ViewBinding, item: Any, position: Int) {
        val binding = binding as IconMenuBinding; val item = item as RatioItem
        val root = binding.rootView
        val lp = root.layoutParams as ViewGroup.MarginLayoutParams
        // dp to px: density * dp, rounded
        val vMargin = (Resources.getSystem().displayMetrics.density * 2).roundToInt()
        val endMargin = (Resources.getSystem().displayMetrics.density * 8).roundToInt()
        // The first item starts with 8dp and the last ends with 8dp; inner gaps are 2dp. At
        // density 1.5, 1.5*2 = 3px and 1.5*8 = 12px. A
        // one-item list gets 8dp on both sides.
        lp.marginStart = if (position == 0) (Resources.getSystem().displayMetrics.density * 8).roundToInt() else vMargin
        lp.marginEnd = if (position == items.size - 1) endMargin else vMargin
        root.layoutParams = lp
        // The badge appears only on the first item, and only when showBadge is set.
        binding.containerView.isVisible = position == 0 && showBadge
        root.setRippleCornerBackgroundDefaults(Resources.getSystem().displayMetrics.density * 8 + 0.5f)
        binding.colorMenu.apply {
            setImageResource(item.icon)
            updateFill(0, null, null, false, Int.MIN_VALUE)
        }
        binding.titleText.text = item.title
        root.setOnClickListener { onItemClick(item) }
    }
}
