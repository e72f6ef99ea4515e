/*
 * Shows a horizontal row of string chips. Each string in items is bound to a Chip built in
 * onCreateViewHolder, spaced with dp margins, and given a ClickHandler that carries the chip's
 * text.
 */
package app.editor.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding
import com.google.android.material.chip.Chip
import app.adapter.ClickHandler
import app.ui.layout.SearchActionHandler
import android.view.LayoutInflater

class ChipTextAdapter(val clickListener: SearchActionHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<String>()

    override fun getItemCount() = items.size


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        i1: Int
    ) {
        // The holder must be the ChipTextViewHolder created in onCreateViewHolder.
        val holder2 = holder as ChipTextViewHolder
        val item = items!![i1]
        val root = holder2.binding.root as Chip
        val params = root.layoutParams as ViewGroup.MarginLayoutParams
        // Outer edges get 16 dp and inner gaps 4 dp. With three items, index 0 has start 16 and
        // end 4, and index 2 has start 4 and end 16. A single item gets 16 on both sides.
        val start = if (i1 == 0) {
            16
        } else {
            4
        }
        params!!.marginStart = start.dpToPx<Int>()
        params.marginEnd = (if (i1 == holder2.adapter!!.items?.lastIndex) {
            16
        } else {
            4
        }).dpToPx<Int>()
        root.layoutParams = params
        root.text = item
        // The chip is drawn checked but is not checkable and has no checked icon, so its checked
        // look stays fixed and a tap does not toggle it.
        root.isChecked = true
        root.isCheckable = false
        root.checkedIcon = null
        root.setOnClickListener(
            ClickHandler(
                5,
                holder2.adapter!!,
                item
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i1: Int
    ): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context).inflate(2131558562, parent, false)
        if (listItem == null) {
            throw NullPointerException("rootView")
        }
        val obj = listItem as Chip?
        return ChipTextViewHolder(
            this,
            ProgressPanelBinding(obj, obj, 6)
        )
    }
}
