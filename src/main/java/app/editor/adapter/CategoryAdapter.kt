/*
 * Draws the sticker category tabs, where each row is a single image view. The row at
 * selectedPosition gets the selected icon and the selected tint. Every other row gets the normal
 * icon and the normal tint. Both tint colours come from lazy suppliers that run on the first bind.
 * Changing selectedPosition only takes effect on screen once the changed rows are bound again.
 */
package app.editor.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressPanelBinding
import app.editor.ItemActionHandler
import app.editor.views.ThemeColorSupplier as ViewFactory
import app.model2.StickerData
import android.view.LayoutInflater

class CategoryAdapter(context: Context, val listener: ItemActionHandler) : RecyclerView.Adapter<CategoryViewHolder>() {

    val items = ArrayList<StickerData>()

    /**
     * Lazy, so the theme colour is looked up on first access during a bind and then reused. The
     * value is read as a Number and used as a colour int.
     */
    val normalColor = lazy(ViewFactory(context, 24))

    val selectedColor = lazy(ViewFactory(context, 25))

    var selectedPosition: Int = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // The inflated root must itself be the image view, because it is used both as the
        // binding's root and as its content view.
        val view = LayoutInflater.from(parent.context).inflate(2131558572, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val imageView = view as AppCompatImageView
        val binding = ProgressPanelBinding(imageView, imageView, 8)
        return CategoryViewHolder(this, binding)
    }

    /**
     * Both branches set alpha back to 1, so a recycled view never keeps an alpha set somewhere
     * else. Only the icon resource and the tint differ between selected and unselected rows.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        items[position].also { data ->
            if (holder.adapter.selectedPosition == position) {
                (holder.binding.contentView as AppCompatImageView).alpha = 1f
                val imageView = holder.binding.contentView as AppCompatImageView
                imageView.setImageResource(data.categorySelectRes)
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf((holder.adapter.selectedColor.value as Number).toInt()))

            } else {
                (holder.binding.contentView as AppCompatImageView).alpha = 1f
                val imageView = holder.binding.contentView as AppCompatImageView
                imageView.setImageResource(data.categoryRes)
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf((holder.adapter.normalColor.value as Number).toInt()))
            }
        }
    }
}
