/*
 * Holds the bound views of one page for PhotoPagerAdapter. Its only work is in init, which runs
 * once per holder rather than on each bind and styles the image from a theme color at alpha 200
 * and a 30dp-based radius.
 */
package app.album2

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoPlayerBinding
import app.async.ColorHelper
import app.ui.ViewBackgroundUtils

/**
 * View holder for photo player entries
 */
class PlaceholderViewHolder(val owner: PhotoPagerAdapter, val binding: PhotoPlayerBinding) : RecyclerView.ViewHolder(binding.container) {
  /** Rounded translucent background behind the image */
  init {
    val c = ColorHelper.getColorWithAlpha(itemView.context, com.google.android.material.R.attr.colorSurfaceContainer, 200)
    val radius = Resources.getSystem().displayMetrics.density * 30 + 0.5f
    ViewBackgroundUtils.setRippleCornerBackground(binding.image, radius, 0f, 0f, 0f, 0f, c)
  }
}
