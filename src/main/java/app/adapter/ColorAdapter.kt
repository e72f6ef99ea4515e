/*
 * Shows three export-format rows, built in code as padded text views. selectedPosition decides
 * which row is highlighted in the primary colour. A tap moves the selection, repaints the old and
 * new rows, then passes the tapped item to listener.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.async.ColorHelper
import com.google.android.material.R
import kotlin.math.roundToInt

/**
 * The export formats of the save-options sheet (ids as MediaUtils.getImageExtension reads them:
 * 0 JPG, 1 PNG, 2 WEBP). A tap selects the row and hands its item to listener.
 */
class ColorAdapter(
    val context: Context,
    val listener: (Any) -> Any,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = listOf(OptionItem(0, "JPG"), OptionItem(1, "PNG"), OptionItem(2, "WEBP"))

    var selectedPosition = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Twelve dp in pixels, from the system density. At density 2.625 the value 31.5 rounds to
        // 32 px.
        val padding = (Resources.getSystem().displayMetrics.density * 12).roundToInt()
        val view = AppCompatTextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as AppCompatTextView
        val item = items[position]
        view.text = item.title
        val selected = position == selectedPosition
        view.isSelected = selected
        view.setTextColor(ColorHelper.getThemeColor(if (selected) R.attr.colorPrimary else R.attr.colorOnSurface, context))
        view.setOnClickListener {
            val previous = selectedPosition
            // Reads the holder's position at click time, not the position it was bound with, since
            // rows can be rebound after this listener is set.
            selectedPosition = holder.bindingAdapterPosition
            // Both rows are notified so the old one drops the primary colour and the new one takes
            // it; the value listener returns is ignored.
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            listener(items[selectedPosition])
        }
    }
}
