/*
 * Holds adjustment items, tracks one selected position, and binds each item to an EditMenuView row
 * that shows its icon, name and truncated intensity. Selecting clears value-change mode on the old
 * and new rows and reports onSelectionChanged(item, false). updateSelectedValue writes the
 * intensity, turns value-change mode on, refreshes that row and reports onValueChanged.
 */
package app.editor.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PhotoClickListener
import app.async.MediaUtils
import app.binding.PhotoPlayerBinding
import app.model2.PhotoAdjustmentData
import com.brivinor.photoeditor.view.EditMenuView
import kotlin.math.roundToInt

class PhotoAdjustAdapter(
    @JvmField val onItemTap: (item: PhotoAdjustmentData) -> Unit,
    val onValueChanged: (item: PhotoAdjustmentData) -> Unit,
    val onSelectionChanged: (item: PhotoAdjustmentData, isValueChangeMode: Boolean) -> Unit
) :
    RecyclerView.Adapter<PhotoAdjustViewHolder>() {

    @JvmField val items = ArrayList<PhotoAdjustmentData>()
    /**
     * Cell width is the screen width minus four 16 dp gaps, split five ways. At 1080 px and
     * density 3, (1080 - 4 * 48) / 5 = 177 px after integer division.
     */
    val itemSize = (MediaUtils.getScreenWidth() - ((Resources.getSystem().displayMetrics.density * 16).roundToInt()) * 4) / 5
    @JvmField var selectedPosition = 0

    fun setItems(filterData: List<PhotoAdjustmentData>) {
        this.items.clear()
        this.items.addAll(filterData)
        notifyDataSetChanged()
        // selectedPosition is not reset, so filterData must have more entries than its value. This
        // report always passes true, whatever the item's own flag holds.
        onSelectionChanged(items[selectedPosition], true)
    }

    fun notifySelected(position: Int) = selectItem(position)

    fun selectItem(position: Int) {
        if (position < 0 || position >= items.size) {
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = position
        // Only rows whose flag actually changes are redrawn. Reselecting the same position clears
        // its flag once and still reports the selection again.
        if (items[oldPosition].isValueChangeMode) {
            items[oldPosition].isValueChangeMode = false
            notifyItemChanged(oldPosition)
        }
        if (items[selectedPosition].isValueChangeMode) {
            items[selectedPosition].isValueChangeMode = false
            notifyItemChanged(selectedPosition)
        }
        onSelectionChanged(items[selectedPosition], false)
    }

    fun updateSelectedValue(value: Float): Boolean {
        if (selectedPosition >= 0 && selectedPosition < items.size) {
            items[selectedPosition].apply {
                intensity = value
                isValueChangeMode = true
            }
            notifyItemChanged(selectedPosition)
            onValueChanged(items[selectedPosition])
        }
        // The result covers all items, not just the selected one, and is computed even when
        // selectedPosition is out of range; if every intensity is zero it is false.
        return items.any { it.intensity != 0F }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhotoAdjustViewHolder, position: Int) {
        val info = items[position]
        val binding = holder.binding

        binding.badge.visibility = if (info.intensity == 0F) View.INVISIBLE else View.VISIBLE
        val isValueChangeMode = info.isValueChangeMode
        // toInt truncates toward zero, so 12.7 shows "12" and -0.4 shows "0" while the badge,
        // which tests for exactly 0, stays visible.
        val remark = info.intensity.toInt().toString()
        (binding.editMenu as EditMenuView).updateState(
            info.icon,
            isValueChangeMode,
            remark
        )

        (binding.label as AppCompatTextView).setText(info.name)
        binding.editMenu.setOnClickListener(PhotoClickListener(holder.adapter, position, 5))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoAdjustViewHolder {
        return PhotoAdjustViewHolder(this, PhotoPlayerBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
