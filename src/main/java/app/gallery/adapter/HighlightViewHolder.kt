/*
 * View holder that sizes its cell to a square of the grid adapter's itemSize. It sets the end
 * icon's background through ViewBackgroundUtils with the theme's primary color attribute and a
 * size of 8 dp plus 0.5 px, which is 24.5 at density 3. Both steps run once in init, so a holder
 * keeps the size it was created with.
 */
package app.gallery.adapter

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import app.binding.VBinding
import app.ui.ViewBackgroundUtils
import app.gallery.adapter.MediaGridAdapter as HighlightAdapter

class HighlightViewHolder(
    val owner: HighlightAdapter,
    val binding: VBinding
): RecyclerView.ViewHolder(binding.rootLayout) {

    init {
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = owner.itemSize
        layoutParams.width = owner.itemSize
        itemView.layoutParams = layoutParams
        with(binding.iconEnd) {
            ViewBackgroundUtils.setRoundedBackground(
                this,
                Resources.getSystem().displayMetrics.density * 8 + 0.5f,
                0.0f,
                0.0f,
                R.attr.colorPrimary,
                0,
                189
            )
        }
    }
}
