/*
 * Sizes and styles one row of an option list. At construction it gives the badge a background,
 * widens the row to the adapter's itemSize plus 16 dp, makes the edit menu a square of itemSize,
 * and hides the badge. Nothing here shows the badge again.
 */
package app.editor.adapter

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoPlayerBinding
import app.ui.ViewBackgroundUtils
import com.google.android.material.R as MaterialR
import com.brivinor.photoeditor.view.EditMenuView
import kotlin.math.roundToInt

class BlurOptionViewHolder(
    val adapter: BlurOptionAdapter,
    val binding: PhotoPlayerBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayoutCompat) {

    init {
        // The second argument is density * 2 + 0.5F, which is 4.5 at density 2; the other values
        // are passed as they stand.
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
        binding.badge.visibility = View.INVISIBLE
    }
}
