/*
 * Feeds a horizontal RecyclerView of color swatches and tracks which swatch is selected. The list
 * is built once at construction: an Int.MIN_VALUE sentinel first, then the palette from an
 * integer-array resource. Binding styles each swatch's border from theme attributes, marks the one
 * at selectedIndex and gives it a SelectionClickListener of kind 0, which holds this adapter and
 * the row position. Each row's view is a single ColorSelectionView inflated in onCreateViewHolder.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.async.ColorHelper
import app.binding.ColorPickerBinding
import app.editor.save.EditorSetupAction
import app.editor.save.TextStyleListener
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.view.picker.ColorSelectionView
import kotlin.math.roundToInt
import android.view.LayoutInflater

internal class ColorPaletteAdapter(
    var context: Context,
    @JvmField val listener: TextStyleListener,
    @JvmField val callback: EditorSetupAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays -1 when the palette has no exact Color.WHITE entry, so no swatch draws as selected.
     */
    @JvmField var selectedIndex = -1
    val colors = ArrayList<Int>()

    init {
        // The sentinel sits at index 0, so every palette color is shifted one position from its
        // index in the resource array.
        colors.add(Int.MIN_VALUE)
        context.resources.getIntArray(2130903068).forEach {
            colors.add(it)
        }
        selectedIndex = colors.indexOf(Color.WHITE)
    }

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FontViewHolder
        val color = colors[position]

        val binding = holder.binding
        // The first and last swatches get 16dp of outer margin and the rest 4dp per side; at
        // density 2.0 that is 32px versus 8px.
        val params = binding.secondary.layoutParams as ViewGroup.MarginLayoutParams
        val marginStart = if (position == 0) 16.dp<Int>() else 4.dp<Int>()
        params.marginStart = marginStart
        val marginEnd = if (position == holder.adapter.colors.size - 1) 16.dp<Int>() else 4.dp<Int>()
        params.marginEnd = marginEnd
        binding.secondary.layoutParams = params
        val context = holder.adapter.context
        binding.secondary.apply {
            borderColor = ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, 20)
            selectedBorderColor = MaterialColors.getColor(
                context, R.attr.colorPrimary, Color.TRANSPARENT
            )
            invalidate()
            // Border colors are set and the view invalidated before setColorState, so the selected
            // ring uses the current theme colors.
            setColorState(color, position == holder.adapter.selectedIndex)
        }
        // The listener captures this bind's color and position, so a rebind after the list changes
        // replaces it with fresh values.
        binding.primary.setOnClickListener(
            SelectionClickListener(
                color, holder.adapter, position, 0
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558538, parent, false) ?: throw NullPointerException("rootView")
        val colorView = view as ColorSelectionView
        // The same root view fills both binding slots, because the layout's root is the swatch
        // itself.
        val binding = ColorPickerBinding(colorView, colorView, 1)
        return FontViewHolder(this, binding)
    }
}

// Converts dp to pixels, rounded for Int and raw for Float.
private inline fun <reified T : Number> Int.dp(): T {
    // Example at density 3.0: 4 gives 12.0f as Float and 12 as Int.
    val value = Resources.getSystem().displayMetrics.density * this
    return when (T::class) {
        Int::class -> value.roundToInt() as T
        Float::class -> value as T
        else -> throw IllegalStateException("Type not support.")
    }
}
