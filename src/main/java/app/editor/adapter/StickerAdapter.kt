/*
 * Shows StickerItem entries as square thumbnails sized so that five fit across the screen width.
 * stickerMode chooses the loading path for every bound item: 1 decodes filePath through Glide as a
 * PictureDrawable, and any other value loads thumbnailPath from the app's assets. Rows come from
 * the stickers list, which the adapter itself never changes or notifies about. Clicks are wired
 * once per view holder when it is created, not on each bind.
 */
package app.editor.adapter

import android.content.res.Resources
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import app.async.MediaUtils
import app.binding.ProgressPanelBinding
import app.model2.StickerItem
import app.adapter.ClickHandler
import androidx.viewbinding.ViewBindings
import kotlin.math.roundToInt
import android.view.LayoutInflater

/**
 * Sticker adapter
 */
class StickerAdapter(internal val onStickerClicked: (index: Int, item: StickerItem) -> Unit) :
    RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

    val stickers = arrayListOf<StickerItem>()

    /**
     * Read only at bind time, so a change reaches rows only as they are bound again.
     */
    var stickerMode = 1

    /**
     * Screen width minus five 16dp gaps and two 16dp indicator margins, shared by five items. At
     * density 2 and 1080px: 1080 - 160 - 64 = 856, / 5 = 171px square.
     */
    private val stickerSize = run {
        // Calculate sticker item size
        val space = MediaUtils.getScreenWidth() -
                (Resources.getSystem().displayMetrics.density * 16).roundToInt() * 5
        val indicatorSize = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        (space - indicatorSize * 2) / 5
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        with(stickers[position]) {
            holder.binding.run {
                // Initialize sticker item layout
                (root.layoutParams as ViewGroup.MarginLayoutParams).run {
                    height = stickerSize
                    width = stickerSize

                    // The first five positions get a 16dp top margin and later ones 8dp, matching
                    // the five-per-row sizing.
                    topMargin = if (position < 5) {
                        (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                    } else {
                        (Resources.getSystem().displayMetrics.density * 8).roundToInt()
                    }
                    root.layoutParams = this
                }

                // Draw sticker view
                if (stickerMode == 1) {
                    // Mode 1 treats filePath as a source Glide must turn into a PictureDrawable
                    // rather than a bitmap.
                    Glide.with(indicator)
                        .`as`(PictureDrawable::class.java)
                        .load(filePath)
                        .into(indicator as ImageView)
                } else {
                    // Any other mode reads thumbnailPath as a path relative to the APK's assets
                    // folder.
                    Glide.with(indicator)
                        .load(Uri.parse("file:///android_asset/$thumbnailPath"))
                        .into(indicator as ImageView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558571, parent, false)
        // A missing indicator child fails at once with the resource name in the message, instead
        // of later at bind time.
        val indicator = ViewBindings.findChildViewById(view, 2131362721) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131362721))
            )
        // The click listener is built once per holder from this adapter and the new holder, not
        // rebuilt on each bind.
        return StickerViewHolder(
            ProgressPanelBinding(view as FrameLayout, indicator, 7)
        ).also { view.setOnClickListener(ClickHandler(13, this, it)) }
    }

    override fun getItemCount() = stickers.size

    inner class StickerViewHolder(val binding: ProgressPanelBinding) : RecyclerView.ViewHolder(binding.root)
}
