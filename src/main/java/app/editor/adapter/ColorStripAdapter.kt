/*
 * Backs a RecyclerView of color swatches: a sentinel Int.MIN_VALUE entry followed by the colors
 * from R.array.color_stripe, with WHITE checked at start when present. Each bind sets edge-aware
 * margins and a checked state taken from selectedPosition. Every tap, the sentinel included, hands
 * the swatch's color value to stripListener. selectColor moves the checked mark, refreshing the
 * old row only when one was set.
 */
package app.editor.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivinor.photoeditor.view.picker.ColorSelectionView

import app.binding.ColorPickerBinding
import app.slideshow.ui.ActionDispatcher
import app.editor.panel.DeferredFactory
import kotlin.math.roundToInt
import android.view.LayoutInflater
import com.brivinor.photoeditor.R

/**
 * Color strip adapter
 */
class ColorStripAdapter(
    context: Context,
    @JvmField val stripListener: ActionDispatcher,
    @JvmField val stripPicker: DeferredFactory
) : RecyclerView.Adapter<ColorStripViewHolder>() {

    /**
     * Index 0 holds the sentinel, so strip colors begin at index 1 and getItemCount includes it.
     */
    val colors = arrayListOf<Int>()

    @JvmField var selectedPosition = -1

    init {
        // Sentinel entry ahead of the strip colors
        colors.add(Int.MIN_VALUE)

        val colorArray = context.resources.getIntArray(R.array.color_stripe)
        for (color in colorArray) {
            colors.add(color)
        }

        // Stays -1, with no swatch checked, when the stripe array has no WHITE entry.
        selectedPosition = colors.indexOf(Color.WHITE)
    }

    /**
     * A color missing from the list selects index 0, the sentinel, so a swatch is always checked
     * after this call.
     */
    fun selectColor(color: Int) {
        val selectPos = colors.indexOf(color).run {
            if (this == -1) {
                // Unknown colors fall back to the first entry
                0
            } else {
                this
            }
        }

        val oldPos = selectedPosition
        selectedPosition = selectPos

        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }

        notifyItemChanged(selectedPosition)
    }

    override fun onBindViewHolder(holder: ColorStripViewHolder, position: Int) {
        with(colors[position]) {
            holder.binding.secondary.run {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    // Outer swatches get 16dp on their outward side and 4dp elsewhere, so
                    // neighbours sit 8dp apart. At density 3 that gives 48px at the edges and 24px
                    // between swatches.
                    marginStart = if (position == 0) {
                        (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                    } else {
                        (Resources.getSystem().displayMetrics.density * 4).roundToInt()
                    }
                    marginEnd = if (position == colors.size - 1) {
                        (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                    } else {
                        (Resources.getSystem().displayMetrics.density * 4).roundToInt()
                    }
                }

                val isChecked = position == selectedPosition
                setColorState(this@with, isChecked)

                // The sentinel is not special-cased here, so tapping it passes Int.MIN_VALUE to
                // stripListener.
                holder.binding.primary.setOnClickListener {
                    stripListener.invoke(this@with)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorStripViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558575, parent, false) ?: throw NullPointerException("rootView")
        // The inflated root must be a ColorSelectionView, or this cast throws ClassCastException.
        // That one view fills both view arguments of the binding.
        val colorView = view as ColorSelectionView
        return ColorStripViewHolder(
            ColorPickerBinding(colorView, colorView, 3)
        )
    }

    override fun getItemCount() = colors.size
}
