/*
 * Binds each MediaBucketList to a chip showing its bucket name. Margins are 16 dp on the outer
 * side of the first and last chips and 4 dp elsewhere. The chip at selectedIndex takes the theme's
 * primary and on-primary colors, and the rest fall back to colors captured from a bound chip in
 * onViewBound. Each chip gets a click listener built from this binder, its position and its item.
 */
package app.gallery.adapter

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.ViewGroup
import app.model2.MediaBucketList
import app.binding.ChipBinding
import androidx.viewbinding.ViewBinding
import app.ui.binding.BindingAdapter
import ui.mediapick.MediaPickCallbacks
import app.async.ColorHelper
import app.adapter.ItemClickListener2 as ItemClickListener
import kotlin.math.roundToInt

class BucketChipBinder(
    @JvmField val clickHandler: MediaPickCallbacks
): BindingAdapter(ChipBindingInflater()) {

    /**
     * Starts at 0, so the first chip is drawn as selected until this changes.
     */
    @JvmField var selectedIndex = 0

    private var defaultBackgroundColor = 0

    private var defaultTextColor = 0

    override fun bind(binding: ViewBinding, item: Any, position: Int) {
        binding as ChipBinding
        item as MediaBucketList
        with (binding.chip) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // At density 3 the first chip gets a 48 px start margin and the others get 12 px. With
            // a single bucket, position 0 is also the last one and gets 48 px on both sides.
            val start = when(position) {
                0 -> (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                else -> (Resources.getSystem().displayMetrics.density * 4).roundToInt()
            }
            params.marginStart = start
            val end = when(position) {
                items.size - 1 -> (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                else -> (Resources.getSystem().displayMetrics.density * 4).roundToInt()
            }
            params.marginEnd = end
            this.layoutParams = params
            text = item.bucket
            val selected = selectedIndex == position
            val background =
                if (selected)
                    ColorHelper.getThemeColor(com.google.android.material.R.attr.colorPrimary, context)
                else defaultBackgroundColor
            val foreground =
                if (selected)
                    ColorHelper.getThemeColor(com.google.android.material.R.attr.colorOnPrimary, context)
                else defaultTextColor
            setChipBackgroundColor(ColorStateList.valueOf(background))
            setTextColor(foreground)
            setOnClickListener(
                ItemClickListener(this@BucketChipBinder, position, item, 5)
            )
        }
    }

    override fun onViewBound(binding: ViewBinding) {
        binding as ChipBinding
        binding.chip.apply {
            // Colors are read only while the field is still 0, so the first bound chip's defaults
            // are kept. A null background list leaves the field at 0.
            if (defaultBackgroundColor == 0) {
                defaultBackgroundColor = chipBackgroundColor?.defaultColor ?: 0
            }
            if (defaultTextColor == 0) {
                defaultTextColor = currentTextColor
            }
        }
    }
}
