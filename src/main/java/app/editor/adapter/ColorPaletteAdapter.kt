/*
 * Backs a RecyclerView of color swatches: a sentinel Int.MIN_VALUE entry followed by the colors
 * from R.array.color_palette. Every bind gives the swatch a side margin computed once from the
 * screen width, and marks it checked when its position equals selectedPosition. Tapping the
 * sentinel invokes colorPicker, while any other swatch passes its color to colorListener.
 * selectColor moves the checked mark and refreshes only the old and new rows.
 */
package app.editor.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivinor.photoeditor.view.picker.ColorSelectionView

import app.async.MediaUtils
import app.binding.ColorPickerBinding
import app.slideshow.ui.ActionDispatcher
import kotlin.math.roundToInt
import android.view.LayoutInflater
import com.brivinor.photoeditor.R

/**
 * Color palette adapter
 */
class ColorPaletteAdapter(
    context: Context,
    private val colorListener: (Int) -> Unit,
    private val colorPicker: () -> Unit
) : RecyclerView.Adapter<VH>() {

    /**
     * Position-indexed backing list. Index 0 is always the sentinel, so palette colors start at
     * index 1.
     */
    val colors = arrayListOf<Int>()

    /**
     * Index into colors of the checked swatch, or -1 for none. It starts at the first TRANSPARENT
     * entry, or stays -1 if the palette has none.
     */
    var selectedPosition = -1

    private val itemMargin: Int

    init {
        // Half of the gap left when six 40dp swatches share the screen width minus 18dp per side,
        // split over five gaps. At density 2 and 1080px: 1080 - 72 = 1008, minus 6 x 80 = 528, / 5
        // = 105, / 2 = 52px on each side of every swatch.
        itemMargin = run {
            val padding = (Resources.getSystem().displayMetrics.density * 18).roundToInt()
            val space = MediaUtils.getScreenWidth().toFloat() - padding.toFloat() * 2.0f
            val itemWidth = (Resources.getSystem().displayMetrics.density * 40).roundToInt()
            ((space - itemWidth.toFloat() * 6.0f) / 5.0f).toInt() / 2
        }

        // Sentinel entry ahead of the palette colors
        colors.add(Int.MIN_VALUE)

        val colorArray = context.resources.getIntArray(R.array.color_palette)
        for (color in colorArray) {
            colors.add(color)
        }

        selectedPosition = colors.indexOf(Color.TRANSPARENT)
    }

    /**
     * Rebinds both the previous and the new row so each redraws its checked state. A color that is
     * not in the list lands on the sentinel at index 0.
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

    override fun onBindViewHolder(holder: VH, position: Int) {
        with(colors[position]) {
            holder.binding.secondary.run {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    marginStart = itemMargin
                    marginEnd = itemMargin
                    layoutParams = this
                }

                setColorState(this@with, position == selectedPosition)
            }

            holder.binding.primary.setOnClickListener {
                // The sentinel swatch is never reported as a color; it only opens the picker.
                if (this@with == Int.MIN_VALUE) {
                    colorPicker.invoke()
                } else {
                    colorListener.invoke(this@with)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(2131558574, parent, false) ?: throw NullPointerException("rootView")
        val colorView = view as ColorSelectionView
        return VH(
            ColorPickerBinding(colorView, colorView, 2)
        )
    }

    override fun getItemCount() = colors.size
}

typealias VH = ColorStripViewHolder
