/*
 * Binds mosaic options into MosaicMenuView rows. Each bind sets edge margins from the row
 * position, then draws either a bitmap thumbnail (type 4) or a tinted, rasterised icon, and gives
 * the row at selectedIndex a border. Clicks go to ItemClickListener2 with the adapter, position,
 * item and code 17. selectedIndex is a public field that nothing here changes, so code that
 * changes it must rebind the affected rows for the border to move.
 */
package app.editor.adapter

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener2
import app.model2.MosaicMenuInfo
import app.slideshow.ui.ActionDispatcher
import app.binding.ProgressPanelBinding
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.mosaic.MosaicMenuView
import kotlin.math.roundToInt
import android.view.LayoutInflater

class MosaicMenuAdapter(val dispatcher: ActionDispatcher): RecyclerView.Adapter<MosaicMenuViewHolder>() {

    val items: ArrayList<MosaicMenuInfo> = arrayListOf()
    @JvmField var selectedIndex = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MosaicMenuViewHolder, position: Int) {
        val info = items[position]
        val binding = holder.binding
        val imageView = binding.indicator as MosaicMenuView
        (imageView.layoutParams as ViewGroup.MarginLayoutParams).let { layoutParams ->
            layoutParams.marginStart = if (position == 0) {
                (Resources.getSystem().displayMetrics.density * 16).roundToInt()
            } else {
                (Resources.getSystem().displayMetrics.density * 8).roundToInt()
            }
            // The first and last rows get 16 dp on their outer side and 8 dp elsewhere; at density
            // 3 that is 48 px and 24 px. A single row gets 16 dp on both sides.
            layoutParams.marginEnd = if (position == holder.adapter.items.size - 1) {
                (Resources.getSystem().displayMetrics.density * 16).roundToInt()
            } else {
                (Resources.getSystem().displayMetrics.density * 8).roundToInt()
            }
        }
        // Type 4 shows a bitmap thumbnail, the other types draw a tinted icon
        if (info.mosaicType == 4) {
            imageView.showBorder = holder.adapter.selectedIndex == position
            imageView.bitmap = info.thumbBitmap
            imageView.updateBitmapMatrix()
        } else {
            val isSelected = holder.adapter.selectedIndex == position
            // Type 2 draws its icon turned by 45 degrees, and every other icon type is drawn
            // unrotated.
            val imageRotation = if (info.mosaicType == 2) 45F else 0F
            imageView.showBorder = isSelected
            // Clearing the bitmap stops a recycled row from still showing an earlier thumbnail.
            imageView.bitmap = null
            imageView.iconRotation = imageRotation
            if (info.iconRes != 0) {
                val iconDrawable = AppCompatResources.getDrawable(imageView.context, info.iconRes)
                iconDrawable?.apply {
                    DrawableCompat.setTint(this, imageView.iconTint)
                    val cache = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(cache)
                    setBounds(0, 0, canvas.width, canvas.height)
                    draw(canvas)
                    val iconSize = imageView.iconSize
                    // iconSize is truncated to int, so a 72 px drawable with an iconSize of 48.7
                    // is scaled to 48 × 48. The unscaled cache is recycled only in the scaling
                    // branch, because in the other branch it is the bitmap the view keeps.
                    if (cache.width == iconSize.toInt() && cache.height == iconSize.toInt()) {
                        imageView.iconBitmap = cache
                    } else {
                        imageView.iconBitmap = Bitmap.createScaledBitmap(cache, iconSize.toInt(), iconSize.toInt(), true)
                        cache.recycle()
                    }
                    imageView.updateIconMatrix()
                }
            } else {
                imageView.iconBitmap = null
            }
        }
        imageView.setOnClickListener(ItemClickListener2(holder.adapter, position, info, 17))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MosaicMenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mosaic_menu, parent, false) ?: throw NullPointerException("rootView")
        val menuView = view as MosaicMenuView
        // The inflated root is itself the MosaicMenuView and is passed as both of the first two
        // binding arguments.
        val binding = ProgressPanelBinding(menuView, menuView, 4)
        return MosaicMenuViewHolder(this, binding)
    }
}
