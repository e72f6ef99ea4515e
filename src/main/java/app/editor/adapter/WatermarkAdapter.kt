/*
 * Lists watermark materials as checkable tiles drawn by WatermarkMaterialView, starting with three
 * built-in icon materials. Each bind first checks that the item can be drawn: mode 0 needs an icon
 * resource, and any other mode needs a thumbnail bitmap. It then pushes the mode, the checked
 * state and either a tinted icon bitmap or the thumbnail into the view before refreshing it.
 * selectMaterial moves the checked tile by matching image URIs. A tap on an unchecked tile is
 * handed to ItemClickListener with the position, the adapter, the holder and the item.
 */
package app.editor.adapter

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.brivinor.photoeditor.view.WatermarkMaterialView

import app.binding.ProgressPanelBinding
import app.model2.WatermarkMaterialData
import app.slideshow.ui.ActionDispatcher
import app.editor.panel.EditorActionLambda
import app.async.MediaUtils
import trash.TrashActivityReferenceHandler
import app.adapter.ItemClickListener
import kotlin.math.roundToInt
import android.view.LayoutInflater
import com.brivinor.photoeditor.R

/**
 * Watermark adapter
 */
class WatermarkAdapter(
    internal val watermarkListener: ActionDispatcher,
    internal val iconSource: EditorActionLambda,
    internal val bitmapSource: EditorActionLambda,
    internal val materialSource: TrashActivityReferenceHandler
) : RecyclerView.Adapter<WatermarkViewHolder>() {

    /**
     * Width for five tiles separated and flanked by six 16dp margins. At density 2 and 1080px:
     * (1080 - 192) / 5 = 177px.
     */
    val itemSize = run {
        val screenWidth = MediaUtils.getScreenWidth()
        val margin = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        (screenWidth - margin * 6) / 5
    }

    val materials = arrayListOf<WatermarkMaterialData>()

    /**
     * -1 means no tile is checked, which is the state right after construction.
     */
    var selectedPosition = -1

    /**
     * The list starts with only the three icon materials from defaultMaterials.
     */
    init {
        materials.clear()
        materials.addAll(defaultMaterials())
    }

    /**
     * A null URI, or one that matches no material's imageUri, yields -1. That clears the check,
     * and only the old row is then refreshed. Otherwise the first matching material becomes
     * checked.
     */
    fun selectMaterial(sourceUri: Uri?) {
        val selectPos = materials.indexOfFirst {
            return@indexOfFirst sourceUri != null && it.imageUri == sourceUri
        }

        val oldPos = selectedPosition
        selectedPosition = selectPos

        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }
        if (selectPos != -1) {
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onBindViewHolder(holder: WatermarkViewHolder, position: Int) {
        with(materials[position]) {
            (holder.binding.indicator as WatermarkMaterialView).run {
                val checked = position == selectedPosition

                // Validation throws IllegalStateException before any view property is set, so an
                // invalid item never half-updates a tile. Every non-zero mode is held to the
                // thumbnail rule.
                if (mode == 0) {
                    if (iconRes == 0) {
                        throw IllegalStateException("iconRes can not be 0 when mode is 0.")
                    }
                } else if (imageThumb == null) {
                    throw IllegalStateException("bitmap can not be null when mode is 1.")
                }

                materialMode = mode
                isChecked = checked

                if (mode == 0) {
                    // Render the tinted icon into a bitmap of the view's icon size
                    val drawable = AppCompatResources.getDrawable(context, iconRes)
                    // If the drawable cannot be loaded, iconBitmap keeps whatever value the view
                    // already had.
                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, tintColor)
                        // The icon is drawn at its intrinsic size first, with bounds covering the
                        // whole canvas so the full drawable is rendered.
                        val bitmap = Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        // Reuses the rendered bitmap when it already matches iconSize. Otherwise
                        // it scales to iconSize and recycles the unscaled bitmap, since only the
                        // scaled copy is kept.
                        if (bitmap.width == iconSize.toInt() && bitmap.height == iconSize.toInt()) {
                            iconBitmap = bitmap
                        } else {
                            val size = iconSize.toInt()
                            iconBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true)
                            bitmap.recycle()
                        }
                    }
                } else {
                    imageBitmap = imageThumb
                }

                // Mode, checked flag and bitmap are all assigned before this point, so the refresh
                // and the redraw use this item's values rather than those from a previous binding.
                refreshMaterial()
                invalidate()
                // The three fixed entries (pick an image, type a text, manage the materials) and the saved images are named for the reader.
                contentDescription = context.getString(intArrayOf(R.string.watermark_image, R.string.layer_text, R.string.watermark_manage).getOrElse(position) { R.string.watermark_material })

                // Tapping the tile that is already checked does nothing. The comparison uses the
                // position captured when this row was bound.
                setOnClickListener {
                    if (position != selectedPosition) {
                        ItemClickListener(position, this@WatermarkAdapter, holder, this@with).onClick(it)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatermarkViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558579, parent, false) ?: throw NullPointerException("rootView")
        // The layout's root must be a WatermarkMaterialView. It fills both view arguments of the
        // binding and is later read back through binding.indicator.
        val materialView = view as WatermarkMaterialView
        val binding = ProgressPanelBinding(materialView, materialView, 10)
        return WatermarkViewHolder(binding)
    }

    override fun getItemCount() = materials.size

    companion object {
        /**
         * Builds a new list on each call, all mode 0 icons, which bind requires to have a non-zero
         * iconRes.
         */
        fun defaultMaterials(): ArrayList<WatermarkMaterialData> {
            return arrayListOf(
                WatermarkMaterialData(
                    mode = 0,
                    iconRes = R.drawable.ic_watermark_1
                ),
                WatermarkMaterialData(
                    mode = 0,
                    iconRes = R.drawable.ic_watermark_2
                ),
                WatermarkMaterialData(
                    mode = 0,
                    iconRes = R.drawable.ic_watermark_3
                )
            )
        }
    }
}
