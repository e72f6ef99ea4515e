package app.editor.adapter

import android.content.res.Resources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import app.adapter.ClickHandler
import app.async.MediaUtils
import app.async.ToolItemFactory
import app.binding.ItemMaterialManagementBinding
import app.model2.WatermarkMaterialData
import app.slideshow.ui.ActionDispatcher
import app.ui.binding.TypedBindingAdapter as BindingAdapter
import com.brivinor.photoeditor.R
import kotlin.math.roundToInt

class MaterialImageAdapter(val dispatcher: ActionDispatcher): BindingAdapter<ItemMaterialManagementBinding, WatermarkMaterialData>(MaterialManagementInflater) {
    /**
     * Cell edge in pixels, computed once at construction from system display metrics. Each density
     * * N term, rounded, turns N dp into px. At density 2, 16 dp gives 32 px and 8 dp gives 16 px, so
     * the width passed is the screen width minus 48.
     */
    val imageSize = ((MediaUtils.getScreenWidth() - (Resources.getSystem().displayMetrics.density * 8).roundToInt() * 3) - ((Resources.getSystem().displayMetrics.density * 16).roundToInt()) * 2) / 4

    override fun bind(binding: ItemMaterialManagementBinding, data: WatermarkMaterialData, position: Int) {
        data.apply {
            // The bitmap is decoded at imageSize square so it matches the cell. The placeholder is
            // also shown when loading fails.
            Glide.with(binding.thumbnail)
                .asBitmap()
                .load(imageUri)
                .transition(BitmapTransitionOptions.withCrossFade(ToolItemFactory.crossFadeFactory))
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(imageSize, imageSize)
                .into(binding.thumbnail)
            // The click handler gets this adapter and the bound data item, so the button acts on
            // the item currently shown in the row.
            binding.selectButton.setOnClickListener(ClickHandler(11, this@MaterialImageAdapter, this))
        }
    }

    /**
     * Every cell is forced to imageSize square, the same size the thumbnails are decoded at.
     */
    override fun onViewBound(binding: ItemMaterialManagementBinding) {
        val imageParams = binding.root.layoutParams
        imageParams.width = imageSize
        imageParams.height = imageSize
        binding.root.layoutParams = imageParams
    }
}
