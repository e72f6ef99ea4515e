/*
 * Shows editor layers as rows, each with a preview, a title, a lock icon and a type icon, and
 * reports taps through onLayerClick. Each row's rounded background and outline are set once when
 * its view is bound. bind then fills the row based on the layer's attribute class. Image and
 * background layers load their preview bitmap from BitmapDiskCache; text layers show no bitmap.
 * setItems logs the full list after each update.
 */
package app.adapter

import android.content.res.Resources
import android.util.Log
import android.view.View
import app.binding.LayerItemBinding
import app.image.BitmapDiskCache
import app.parcel.EditorAttribute
import app.parcel.EditorBackgroundAttribute
import app.parcel.EditorImageAttribute
import app.parcel.EditorTextAttribute
import app.ui.binding.BindingAdapter
import app.ui.ViewBackgroundUtils
import com.google.android.material.R
import kotlin.math.roundToInt

class LayerListAdapter(
    val onLayerClick: (EditorAttribute) -> Unit,
) : BindingAdapter(LayerItemInflater.INFLATER) {

    override fun onViewBound(binding: androidx.viewbinding.ViewBinding) {
        val binding = binding as LayerItemBinding
        val root = binding.root
        // The same 8dp radius is used for the background here and for the outline clip below, so
        // corners and clipping match.
        ViewBackgroundUtils.setRoundedBackground(
            root, 8.dp<Float>(), 0.0f, 0.0f, R.attr.colorSurfaceContainerHighest, 100, 61
        )
        ViewBackgroundUtils.clipToRoundedOutline(root, 8.dp<Float>())
    }

    override fun bind(binding: androidx.viewbinding.ViewBinding, item: Any, position: Int) {
        val binding = binding as LayerItemBinding
        val attr = item as EditorAttribute
        binding.root.apply {
            binding.apply {
                when (attr) {
                    is EditorImageAttribute -> {
                        val layerType = attr.layerType
                        // The preview is read from the cache path on each bind, not kept in the
                        // row.
                        val bitmap = BitmapDiskCache.getInstance().loadBitmap(context, attr.imageCachePath)
                        preview.setContent(layerType, bitmap, null)
                        // Layer type 3 gets a different title string from other image layers.
                        titleText.text =
                            context.getString(if (layerType == 3) 2131952046 else 2131952045)

                    }
                    is EditorBackgroundAttribute -> {
                        val bitmap = BitmapDiskCache.getInstance().loadBitmap(context, attr.bgCachePath)
                        // Background layers pass both the cached bitmap and bgColor, so the
                        // preview can draw either one.
                        preview.setContent(attr.layerType, bitmap, attr.bgColor)
                        titleText.text = context.getString(2131952044)
                    }
                    is EditorTextAttribute -> {
                        preview.setContent(attr.layerType, null, null)
                        // An empty text layer shows a placeholder title instead of a blank row.
                        titleText.text = attr.text.ifEmpty { context.getString(2131952047) }
                    }
                    else -> {}
                }
                // INVISIBLE keeps the icon's space, so titles stay aligned whether or not a layer
                // is locked.
                lockIcon.visibility = if (attr.isLocked) View.VISIBLE else View.INVISIBLE
                // Type 1 layers show no type icon; isGroupItem tests the same value.
                typeIcon.visibility =
                    if (attr.layerType != 1) View.VISIBLE else View.INVISIBLE
            }
            // The lambda captures this bind's attribute, so a rebind replaces it.
            setOnClickListener { onLayerClick.invoke(attr) }
        }
    }

    fun isGroupItem(position: Int): Boolean {
        // Throws when position is outside the current items.
        return (items[position] as EditorAttribute).layerType == 1
    }

    override fun setItems(list: List<Any>) {
        super.setItems(list)
        // Each item's toString is joined into one debug line, so the cost grows with list size.
        Log.d("LayerListAdapter", "submitList: " + items.joinToString { it.toString() })
    }
}

// Converts dp to pixels, rounded for Int and raw for Float.
private inline fun <reified T : Number> Int.dp(): T {
    val value = Resources.getSystem().displayMetrics.density * this
    return when (T::class) {
        Int::class -> value.roundToInt() as T
        Float::class -> value as T
        else -> throw IllegalStateException("Type not support.")
    }
}
