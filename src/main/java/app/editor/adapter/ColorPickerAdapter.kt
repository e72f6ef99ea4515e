/*
 * Builds a horizontal list of color cells: the first entry is the sentinel Int.MIN_VALUE, and the
 * colors of the text_color resource array follow it. selectedIndex holds the single checked
 * position. selectColor moves it and asks RecyclerView to rebind the old and new positions.
 * onBindViewHolder then draws a cell as checked only when its position equals selectedIndex. It
 * also gives each cell a SelectionClickListener that carries the cell's color, this adapter and
 * the position.
 */
package app.editor.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.adapter.SelectionClickListener
import app.slideshow.ui.ActionDispatcher
import app.binding.ColorPickerBinding
import app.editor.panel.FragmentLambda
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.picker.ColorSelectionView
import kotlin.math.roundToInt
import android.view.LayoutInflater

/**
 * 横向色板适配器。
 *
 * 第 0 项为哨兵值 [Int.MIN_VALUE]，其后为资源色板中的颜色；
 * 初始选中白色所在位置。
 */
class ColorPickerAdapter(context: Context, @JvmField val listener: ActionDispatcher, @JvmField val colorListener: FragmentLambda) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Because index 0 holds the sentinel, resource color i sits at position i + 1. A palette of 10
     * colors gives 11 items.
     */
    val colors = mutableListOf<Int>()
    /**
     * -1 means no cell is checked.
     */
    @JvmField var selectedIndex = -1

    init {
        colors.add(Int.MIN_VALUE)
        colors.addAll(context.resources.getIntArray(R.array.text_color).toList())
        // indexOf returns the first match. If white is not in the palette, selectedIndex stays -1
        // and no cell starts checked.
        selectedIndex = colors.indexOf(Color.WHITE)
    }

    /**
     * 选中指定颜色；色板中没有该颜色时选中第 0 项。
     *
     * @param color 目标 ARGB 色值。
     */
    fun selectColor(color: Int) {
        // A color that is not found falls back to 0, the sentinel entry, so after this call some
        // cell is always checked.
        val selectIdx = colors.indexOf(color).let { if (it == -1) 0 else it }
        val previousSelect = selectedIndex
        selectedIndex = selectIdx
        // The old position is rebound so its check mark clears. This is skipped when nothing was
        // selected before.
        if (previousSelect != -1) notifyItemChanged(previousSelect)
        notifyItemChanged(selectedIndex)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    /**
     * 创建一个 [app.binding.ColorPickerBinding] 的 ViewHolder。
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The view is inflated with attachToRoot set to false, because RecyclerView adds the item
        // view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_color_picker, parent, false) ?: throw NullPointerException("rootView")
        val selectionView = view as ColorSelectionView
        // The same view is passed as both primary, which takes clicks, and secondary, which draws
        // the color and check state.
        val binding = ColorPickerBinding(selectionView, selectionView, 4)
        return ColorPickerViewHolder(this@ColorPickerAdapter, binding)
    }

    /**
     * 首末项两侧外边距为 16dp，其余为 4dp。
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val colorViewHolder = holder as ColorPickerViewHolder
        val color = colors[position]
        val itemView = colorViewHolder.binding.secondary
        // Converts dp to px. With density 1.5, 16dp gives 24.
        // Only position 0 gets the wider start margin.
        val startMargin = if (position == 0) {
            (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        } else {
            (Resources.getSystem().displayMetrics.density * 4).roundToInt()
        }
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).marginStart = startMargin
        // With 11 items, only position 10 gets the 16dp end margin. The sentinel guarantees at
        // least one item.
        val endMargin = if (position ==
            colorViewHolder.adapter.colors.size - 1
        ) {
            (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        } else {
            (Resources.getSystem().displayMetrics.density * 4).roundToInt()
        }
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = endMargin
        val checked = position == colorViewHolder.adapter.selectedIndex
        itemView.setColorState(color, checked)
        // A new listener is made on every bind. It holds the position, which stays valid because
        // colors is only filled in init.
        val listener = SelectionClickListener(color, colorViewHolder.adapter, position, 5)
        colorViewHolder.binding.primary.setOnClickListener(listener)
    }
}
