/*
 * Lists outline color swatches through BindingAdapter and tracks one selected position. The color
 * list is built once at construction and handed to setItems. Each bind sets edge margins, draws
 * the selected state and attaches a SelectionClickListener of kind 1, which holds this adapter and
 * the row position. setSelectedColor moves the highlight from outside and redraws only the old and
 * new rows.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup
import app.binding.ColorPairBinding
import app.ui.binding.BindingAdapter
import kotlin.math.roundToInt

class OutlineColorAdapter(
    context: Context,
    includeNone: Boolean,
    @JvmField val colorCallback: (color: Int) -> Unit,
    @JvmField val extraCallback: () -> Unit,
) : BindingAdapter(OutlineColorInflater.INFLATER) {

    val colors = ArrayList<Int>()
    /**
     * Nothing is highlighted until setSelectedColor runs.
     */
    @JvmField var selectedPosition = -1

    init {
        // Order is the Int.MIN_VALUE sentinel, then TRANSPARENT when includeNone is true, then the
        // resource palette, so palette colors start at index 1 or 2.
        colors.add(Int.MIN_VALUE)
        if (includeNone) colors.add(Color.TRANSPARENT)
        context.resources.getIntArray(2130903068).forEach {
            colors.add(it)
        }
        setItems(colors)
    }

    override fun bind(binding: androidx.viewbinding.ViewBinding, item: Any, position: Int) {
        val binding = binding as ColorPairBinding
        item as Int
        binding.apply {
            val params = colorViewSecond.layoutParams as ViewGroup.MarginLayoutParams
            val marginStart = if (position == 0) 16.dp<Int>() else 4.dp<Int>()
            params.marginStart = marginStart
            // The last row is found from colors.size, so it stays correct only while colors
            // matches the list given to setItems.
            val marginEnd = if (position == colors.size - 1) 16.dp<Int>() else 4.dp<Int>()
            params.marginEnd = marginEnd
            colorViewSecond.layoutParams = params
            colorViewSecond.setColorState(item, position == selectedPosition)
            root.setOnClickListener(
                SelectionClickListener(item, this@OutlineColorAdapter, position, 1)
            )
        }
    }

    fun setSelectedColor(color: Int) {
        var selectedIndex = colors.indexOf(color)
        // Unknown colors fall back to index 0; for example, with highlight 3, an absent color
        // moves it to 0 and redraws rows 3 and 0.
        if (selectedIndex == -1) {
            selectedIndex = 0
        }
        val previousIndex = selectedPosition
        selectedPosition = selectedIndex
        if (previousIndex != -1) {
            notifyItemChanged(previousIndex)
        }
        notifyItemChanged(selectedPosition)
    }
}

// Converts dp to pixels, rounded for Int and raw for Float.
private inline fun <reified T : Number> Int.dp(): T {
    val value = Resources.getSystem().displayMetrics.density * this
    return when (T::class) {
        Int::class -> value.roundToInt() as T
        Float::class -> value as T
        else -> throw IllegalStateException("Type not support.")
    }
}
