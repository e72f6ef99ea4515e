/*
 * Binds one square grid cell for a file entry and attaches listeners that route taps, horizontal
 * drags and long presses back through the callbacks given here. In bind the position argument acts
 * as a switch: 0 enables the video badge and 1 shows a days-left line. Each listener captures
 * selectionMode when bind runs, so a mode change takes effect only after the cell is bound again.
 */
package app.gallery

import android.content.res.Resources
import android.graphics.PointF
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.async.MediaUtils
import app.async.ToolItemFactory
import app.binding.ListItemBinding
import app.model2.FileEntry
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import com.brivinor.photoeditor.R

class MediaViewHolder(val binding: ListItemBinding, val onPhotoClick: (AppCompatImageView, FileEntry) -> Unit,
    val thumbnailSize: Int = run {
        val screenWidth = MediaUtils.screenBaseWidth
        // 1dp converted to pixels
        val density = Resources.getSystem().displayMetrics.density * 1
        val targetType: KClass<*> = Int::class
        val densityPx: Int = when (targetType) {
            Int::class -> density.roundToInt()
            Float::class -> (density as Any) as Int
            else -> throw IllegalStateException("Type not support.")
        }
        (screenWidth - densityPx * 5) / 4
    },
    val onEditMode: () -> Unit = {}, onDragStart: (Int) -> Unit = {}) : RecyclerView.ViewHolder(binding.rootLayout) {

    companion object { const val defaultViewType = 0 }

    val touchPoint = PointF()

    // Only the height is set to the cell size; the width is left as the layout gives it.
    init { val layoutParams = binding.rootLayout.layoutParams; layoutParams.height = thumbnailSize; binding.rootLayout.layoutParams = layoutParams }

    fun bind(fileEntry: FileEntry, position: Int, selected: Boolean, selectionMode: Boolean,
             onPhotoSelect: (AppCompatImageView, FileEntry, Boolean) -> Unit, onEditModeRequested: () -> Unit) {
        with(binding) {
            // Both the tag and the transition name come from the uri, so each cell's
            // shared-element name is distinct per file.
            iconEnd.tag = fileEntry.uri
            iconEnd.transitionName = fileEntry.uri.toString()
            checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            checkBox.setChecked(selected)
            iconStart.visibility = if (fileEntry.isFavorite) View.VISIBLE else View.GONE
            titleText.visibility = if (fileEntry.isGif) View.VISIBLE else View.GONE
            if (selected && selectionMode) { iconEnd.scaleX = 0.85f; iconEnd.scaleY = 0.85f; divider.visibility = View.VISIBLE }
            else { iconEnd.scaleX = 1.0f; iconEnd.scaleY = 1.0f; divider.visibility = View.GONE }
            // With position 1 the badge stays hidden even for videos; only the action icon is
            // shown again below.
            if (fileEntry.isVideo && position == 0) { actionIcon.visibility = View.VISIBLE; badgeText.setVisibility(View.VISIBLE); badgeText.text = fileEntry.durationString }
            else { actionIcon.visibility = View.GONE; badgeText.setVisibility(View.GONE) }
            if (position == 1) {
                subtitleText.setVisibility(View.VISIBLE)
                // expiredAt is in seconds and is scaled to milliseconds; 86400000 ms is one day.
                // With 1.2 days left, ceil gives 2.
                val daysLeft = ceil((fileEntry.expiredAt * 1000 - System.currentTimeMillis()).toFloat() / 86400000).toInt()
                // A negative count, for an entry past its expiry, is shown as 0.
                subtitleText.text = subtitleText.context.getString(R.string.media_recycle_recovery_left_time_days, if (daysLeft < 0) 0 else daysLeft)
                actionIcon.visibility = if (fileEntry.isVideo) View.VISIBLE else View.GONE
            } else { subtitleText.setVisibility(View.GONE) }
            val clickListener = PhotoClickListener(onPhotoSelect, fileEntry, this@MediaViewHolder, selectionMode)
            // Glide.with(iconEnd) ties the request to the view, and DiskCacheStrategy.ALL keeps
            // both the source and the resized thumbnail on disk.
            Glide.with(iconEnd).asBitmap().load(fileEntry.uri)
                .transition(BitmapTransitionOptions.withCrossFade(ToolItemFactory.crossFadeFactory)).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(thumbnailSize, thumbnailSize).into(iconEnd)
            rootLayout.setOnClickListener(clickListener)
            // The touch listener returns false, so click and long click still fire after it.
            rootLayout.setOnTouchListener(PhotoTouchListener(onPhotoSelect, fileEntry, this@MediaViewHolder, selectionMode))
            rootLayout.setOnLongClickListener(PhotoLongClickListener(onEditModeRequested, selectionMode, this@MediaViewHolder, onPhotoSelect, fileEntry))
        }
    }
}
