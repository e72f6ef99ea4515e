/*
 * Shows the base_color resource palette as swatches with no sentinel, so each position equals its
 * palette index, and starts with nothing selected. selectColor either moves selectedIndex or
 * clears it, and it rebinds only the positions whose state changes. onBindViewHolder draws the
 * checked state from selectedIndex and attaches a SelectionClickListener built from the adapter,
 * position and color.
 */
package app.editor.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.adapter.SelectionClickListener
import app.binding.ColorPickerBinding
import app.editor.LambdaDispatcher
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.picker.ColorSelectionView
import android.view.LayoutInflater

/**
 * 横向色板适配器，第 i 项对应资源色板中的第 i 个颜色，初始无选中项。
 */
class ColorSwatchAdapter(context: Context, @JvmField val listener: LambdaDispatcher) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val colors = mutableListOf<Int>()
    /**
     * -1 means no swatch is checked. Construction leaves it at -1.
     */
    @JvmField var selectedIndex = -1

    init {
        colors.addAll(context.resources.getIntArray(R.array.base_color).toList())
    }

    /**
     * 选色：色值命中色板项 → 选中该项；未命中 → 清除选中状态。
     *
     * @param color  目标 ARGB 色值，未命中色板时清除选中。
     */
    fun selectColor(color: Int) {
        // If the palette holds the same color twice, the first position wins.
        val selectIdx = colors.indexOf(color)
        if (selectIdx != -1) {
            val previousSelect = selectedIndex
            selectedIndex = selectIdx
            // The previous swatch is rebound only if one was selected, so its check mark clears.
            if (previousSelect != -1) notifyItemChanged(previousSelect)
            notifyItemChanged(selectedIndex)
        } else if (selectedIndex != -1) {
            // An unknown color clears the selection. If nothing was selected, this branch is
            // skipped and no rebind happens.
            val previousSelect = selectedIndex
            selectedIndex = -1
            notifyItemChanged(previousSelect)
        }
    }

    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_color_swatch, parent, false) ?: throw NullPointerException("rootView")
        val selectionView = view as ColorSelectionView
        // One ColorSelectionView serves as both the click target and the drawn swatch.
        val binding = ColorPickerBinding(selectionView, selectionView, 0)
        return ColorSwatchViewHolder(this@ColorSwatchAdapter, binding)
    }

    /**
     * 将 [ColorSelectionView] 渲染为对应色值，仅选中项显示为选中态。
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val colorViewHolder = holder as ColorSwatchViewHolder
        val color = colors[position]
        val binding = colorViewHolder.binding
        val itemView = binding.secondary
        itemView.setColorState(color, position == colorViewHolder.adapter.selectedIndex)
        val listener = SelectionClickListener(colorViewHolder.adapter, position, color)
        binding.primary.setOnClickListener(listener)
    }
}
