/*
 * Binds RatioItem entries as menu items that show an icon and a label. The item at
 * selectedPosition is drawn checked and its label scrolls, while the others are unchecked and
 * ellipsized.
 */
package photoeditor.ui.gif

import android.content.res.Resources
import android.text.TextUtils
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.updateLayoutParams
import app.adapter.ItemClickListener2
import app.model2.RatioItem
import app.ui.binding.BindingAdapter
import androidx.viewbinding.ViewBinding
import com.brivinor.photoeditor.databinding.ItemGifRatioMenuBinding
import kotlin.math.roundToInt

class GifRatioAdapter(
    private val fixedWidth: Boolean,
    @JvmField val clickAction: (ratioItem: RatioItem) -> Any?
) : BindingAdapter(GifRatioMenuInflater.INFLATER) {

    @JvmField var selectedPosition = 0

    override fun bind(binding: ViewBinding, data: Any, position: Int) {
        binding as ItemGifRatioMenuBinding; data as RatioItem
        val density = Resources.getSystem().displayMetrics.density
        binding.root.updateLayoutParams<MarginLayoutParams> {
            // With fixedWidth every item is 62dp wide, e.g. 124px at density 2.
            if (fixedWidth) {
                width = (density * 62).roundToInt()
            }
            // Edge items get 16dp on their outer side and 8dp toward their neighbours. At density
            // 3, the first item of a longer list gets a start margin of 48px and an end margin of
            // 24px.
            val start = if (position == 0) 16 else 8
            marginStart = (density * start).roundToInt()

            val end = if (position == items.size - 1) 16 else 8
            marginEnd = (density * end).roundToInt()
        }

        val selected = selectedPosition == position
        binding.menu.apply {
            updateState(data.icon, checked = selected)
        }
        binding.label.apply {
            setText(data.title)
            // Marquee scrolling needs a single-line label that is selected, so isSingleLine and
            // isSelected are set on every label. Only the label using MARQUEE scrolls; the others
            // end with an ellipsis.
            ellipsize = if (position == selectedPosition) {
                TextUtils.TruncateAt.MARQUEE
            } else {
                TextUtils.TruncateAt.END
            }
            isSingleLine = true
            isSelected = true
        }

        // Only the menu view is clickable; it reports position and item with kind 4. It tells its
        // entry by name.
        binding.menu.contentDescription = data.title
        binding.menu.setOnClickListener(
            ItemClickListener2(
                position,
                this,
                data,
                4
            )
        )
    }
}
