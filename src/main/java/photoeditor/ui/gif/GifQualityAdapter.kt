/*
 * Binds GifQualityInfo entries as rows with a title, a description and a radio button that is
 * checked only at selectedPosition. A row click goes to a PhotoClickListener built from this
 * adapter, the position and kind 2.
 */
package photoeditor.ui.gif

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import app.adapter.PhotoClickListener
import app.ui.binding.BindingAdapter
import androidx.viewbinding.ViewBinding
import com.brivinor.photoeditor.databinding.ItemGifQualityBinding

class GifQualityAdapter(
    inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemGifQualityBinding
) : BindingAdapter(inflate) {

    @JvmField var selectedPosition = 0

    override fun bind(binding: ViewBinding, data: Any, position: Int) {
        binding as ItemGifQualityBinding; data as GifQualityInfo
        binding.apply {
            // Hides the last row's divider but keeps its space, since isInvisible leaves the view
            // in the layout.
            divider.isInvisible = (position == items.size - 1)
            title.setText(data.title)
            description.setText(data.desc)
            radioButton.isChecked = (selectedPosition == position)
            root.setOnClickListener(
                PhotoClickListener(
                    this@GifQualityAdapter,
                    position,
                    2
                )
            )
        }
    }
}
