/*
 * Binds a BackgroundColor item into the backgroundView of a BackgroundColorBinding, and
 * data.displayMode picks the look: 0 shows a tinted icon, 1 and 4 only switch the mode, 2 fills
 * with a solid color and 3 applies a gradient. An item counts as selected when its position equals
 * selectedPosition. That drives the checked flag in modes 1 and 2 and the first argument of the
 * gradient call in mode 3. Each bind also installs an ItemClickListener that carries the binding,
 * this delegate, the position and the item.
 */
package app.adapter

import android.content.res.Resources
import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.async.ColorHelper
import app.async.ImageUtils
import app.binding.BackgroundColorBinding
import app.editor.save.EditorCallbacks
import app.editor.save.EditorViewModelProvider
import app.model2.BackgroundColor
import app.ui.binding.BindingAdapter

class BackgroundColorDelegate(
    val listener: EditorViewModelProvider,
    val onPick: EditorCallbacks,
    val onRelease: EditorCallbacks
) : BindingAdapter(
    BackgroundColorInflater.INFLATER
) {
    /**
     * Starts at NO_POSITION, so no item is drawn as checked until a position is stored here.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION
    var lastPosition: Int = RecyclerView.NO_POSITION

    override fun bind(binding: androidx.viewbinding.ViewBinding, data: Any, position: Int) {
        val binding = binding as BackgroundColorBinding; val data = data as BackgroundColor
        val selected = selectedPosition == position
        if (position != selectedPosition) {
            val lastPosition = lastPosition
        }
        binding.backgroundView.also { view ->
            when (data.displayMode) {
                0 -> {
                    val context = view.context
                    val colorOnSurface = ColorHelper.getThemeColor(
                        com.google.android.material.R.attr.colorOnSurface,
                        context
                    )
                    // Converts dp to px without rounding to an int; at density 2.0 this is
                    // 10*2+0.5 = 20.5.
                    val iconPadding =
                        10 * Resources.getSystem().displayMetrics.density + 0.5f
                    view.iconTint = colorOnSurface
                    view.iconPadding = iconPadding
                    // Half alpha: 255*0.5 = 127.5, truncated to 127.
                    view.iconAlpha = (255 * 0.5f).toInt()
                    view.updateDrawableBounds()
                    view.icon = AppCompatResources.getDrawable(view.context, data.iconRes)
                    view.displayMode = 0
                    view.updateModeFlags()
                    view.invalidate()
                }
                1 -> {
                    view.displayMode = 1
                    view.updateModeFlags()
                    view.checked = selected
                    // A checked swatch shrinks by checkOffset; an unchecked one keeps the full
                    // radius.
                    view.currentRadius =
                        if (selected) view.radius - view.checkOffset else view.radius
                    view.invalidate()
                }
                2 -> {
                    val color = data.color
                    view.destColor = color
                    // 255*0.3 = 76.5, which truncates to 76.
                    view.iconAlpha = (255 * 0.3f).toInt()
                    // The icon tint contrasts with the fill: black on colors that
                    // ImageUtils.isLightColor reports as light, white otherwise.
                    view.iconTint = if (data.displayMode == 2) {
                        if (ImageUtils.isLightColor(color)) Color.BLACK else Color.WHITE
                    } else {
                        view.iconTint
                    }
                    view.displayMode = 2
                    view.updateModeFlags()
                    view.checked = selected
                    view.currentRadius =
                        if (selected) view.radius - view.checkOffset else view.radius
                    view.invalidate()
                }
                3 -> {
                    val colors = data.colorArray
                    // A null colorArray leaves the view exactly as the previous bind set it.
                    if (colors != null) {
                        view.setGradientColors(selected, colors)
                    }
                }
                4 -> {
                    view.displayMode = 4
                    view.updateModeFlags()
                    view.invalidate()
                }
            }
            // Both the new and the previous position are redrawn, so the old item loses its
            // checked state (ItemClickListener type 0).
            view.setOnClickListener(ItemClickListener(binding, this, position, data, 0))
        }
    }
}
