/*
 * Sets up one adjustment row at construction: the badge gets its background, the row is made 16 dp
 * wider than adapter.itemSize, and the edit menu becomes an itemSize square. At density 3 with an
 * itemSize of 177 the row is 225 px wide. The badge keeps the visibility the layout gives it, and
 * the adapter toggles it for each item.
 */
package app.editor.adapter

import android.content.res.Resources
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoPlayerBinding
import app.ui.ViewBackgroundUtils
import com.google.android.material.R as MaterialR
import com.brivinor.photoeditor.view.EditMenuView
import kotlin.math.roundToInt

class PhotoAdjustViewHolder(
    val adapter: PhotoAdjustAdapter,
    val binding: PhotoPlayerBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayoutCompat) {

    init {
        ViewBackgroundUtils.setRoundedBackground(
            binding.badge,
            Resources.getSystem().displayMetrics.density * 2 + 0.5F,
            0F,
            0F,
            MaterialR.attr.colorSurfaceVariant,
            0,
            189
        )
        itemView.layoutParams = itemView.layoutParams.apply {
            width = (Resources.getSystem().displayMetrics.density * 16).roundToInt() + adapter.itemSize
        }
        val editMenu = binding.editMenu as EditMenuView
        editMenu.layoutParams = (editMenu.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = adapter.itemSize
            height = width
        }
    }
}
