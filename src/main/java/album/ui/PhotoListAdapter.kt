/*
 * Binds a three-column grid of albums, followed by one trailing footer cell. getItemViewType
 * splits the positions three ways: AlbumGroup entries become folder cells, every other item
 * becomes an album cell, and the slot after the last item becomes the footer. onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it. Album cells load one cover bitmap
 * into an ImageView. Folder cells load several thumbnails into a shared slot list and pass it to a
 * GroupThumbnailsLoaded callback. Every cell is sized from itemWidth, which is computed once at
 * construction.
 */
package album.ui

import app.adapter.ItemClickListener2
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.model2.FileEntry
import databinding.ItemAlbumBinding
import databinding.ItemFolderBinding
import app.binding.FrameBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.brivinor.photoeditor.R
import app.editor.ActionHandler
import extensions.inflater
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.album3.SelectorFunction
import app.async.MediaUtils
import app.ui.binding.ResizableViewHolder

// Converts a dp value to pixels.
private val Float.px: Int
    get() = (Resources.getSystem().displayMetrics.density * this).roundToInt()

class PhotoListAdapter(
    @JvmField val callback: ActionHandler?, @JvmField val dataStore: SelectorFunction?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Positions 0 to items.size - 1 map directly onto this list. An element that is neither an
    // AlbumGroup nor an AlbumBucket gets an album holder, but none of its views are bound.
    val items: ArrayList<AlbumItem> = arrayListOf()
    // Read on each bind through contains, so the checkbox reflects equals-based membership. A
    // duplicate entry makes no difference.
    @JvmField val selectedItems: ArrayList<AlbumItem> = arrayListOf()

    // Integer division drops the remainder. For example, a 1080px screen at density 3 gives 64dp =
    // 192px, so the width is (1080 - 192) / 3 = 296px.
    val itemWidth: Int
    // One factory is shared by every cover load, so each bitmap cross-fades over the placeholder.
    val crossFadeFactory: DrawableCrossFadeFactory =
        DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
    // Only the footer reads this value, at bind time, so a change shows only after the footer is
    // rebound.
    var selectionMode: Int = 0

    init {
        itemWidth = (MediaUtils.getScreenWidth() - 64f.px) / 3
    }

    // One extra slot for the resize footer.
    override fun getItemCount(): Int = items.size + 1

    // With three items, positions 0 to 2 map to items and position 3 returns the footer type.
    override fun getItemViewType(position: Int): Int {
        return if (position != items.size) {
            if (items.getOrNull(position) is AlbumGroup) ITEM_FRAME else ITEM_ALBUM
        } else {
            ITEM_RESIZE_FOOTER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResizableViewHolder) {
            holder.setHeight(selectionMode)
        } else if (holder is AlbumItemHolder) {
            val item = items.getOrNull(position)
            if (item is AlbumBucket) {
                // Assumes the inflated root carries MarginLayoutParams. Assigning the params back
                // makes the new width and margin take effect.
                holder.binding.root.layoutParams = (holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = itemWidth
                        topMargin = 8f.px
                    }

                holder.binding.coverImage.apply {
                    updateLayoutParams {
                        width = itemWidth
                        height = itemWidth
                    }
                }

                // A disabled bucket is only dimmed, and its click listener is still attached
                // below.
                holder.binding.root.alpha = if (item.isEnable)1.0f else 0.5f

                holder.binding.nameText.text = item.albumName
                holder.binding.countText.text = item.mediaList.size.toString()

                val selected: Boolean = selectedItems.contains(item)
                holder.binding.checkBox.isChecked = selected

                // The cover info string takes precedence over the first media entry's uri. If both
                // are null, Glide is given a null model, and the cell shows ic_cat because it is
                // both the placeholder and the error drawable.
                val thumbUri: Any? = item.coverInfo?.coverImageUriString
                    ?: (item.mediaList.getOrNull(0) as FileEntry?)?.uri

                val options = BitmapTransitionOptions.withCrossFade(crossFadeFactory)

                // Loading into the ImageView lets Glide replace the request a recycled holder
                // still had on that view. The override size decodes the bitmap at cell size.
                Glide.with(holder.binding.coverImage)
                    .asBitmap()
                    .load(thumbUri)
                    .transition(options)
                    .placeholder(R.drawable.ic_cat)
                    .error(R.drawable.ic_cat)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(itemWidth, itemWidth)
                    .into(holder.binding.coverImage)

                // The position is captured at bind time, not read when the click happens.
                holder.binding.coverImage.setOnClickListener(
                    ItemClickListener2(
                        this, position, 11, item
            )
                )
            }
        } else if (holder is AlbumGroupHolder) {
            val frame = items.getOrNull(position)
            if (frame is AlbumGroup) {
                holder.binding.root.layoutParams = (holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = itemWidth
                        topMargin = 8f.px
                    }

                holder.binding.coverFrame.apply {
                    updateLayoutParams {
                        width = itemWidth
                        height = itemWidth
                    }
                }

                holder.binding.root.alpha = if (frame.isEnable) 1.0f else 0.5f
                // Unlike album cells, folder cells also disable their cover view.
                holder.binding.coverFrame.setEnabled(frame.isEnable)

                holder.binding.nameText.text = frame.albumName
                holder.binding.countText.text = frame.subGroups.size.toString()
                // Clears the thumbnails left by whatever group the recycled holder showed before,
                // while the new loads run.
                holder.binding.groupView.setThumbnailsWithInfo(listOf(), null)

                val context: Context = holder.binding.root.context
                val displayThumbnailAlbumGroup = GroupThumbnailsLoaded(
                    holder, position, frame
                )

                // One slot per thumb; the callback runs once every slot has been handled.
                val listOfThumbs: MutableList<Bitmap?> = mutableListOf<Bitmap?>().apply {
                        // Starts as all nulls, one slot per thumb, so the loop index addresses
                        // that thumb's slot.
                        frame.thumbs.forEach { _ -> add(null) }
                    }

                if (frame.thumbs.isNotEmpty()) {
                    // A counter shared between this loop and every ThumbLoadTarget. The loop
                    // counts thumbs that have no uri itself. For example, with three uri-less
                    // thumbs the count goes 1, 2, 3 and the callback fires on the third.
                    val ref = Ref.IntRef()
                    for ((index, thumb) in frame.thumbs.withIndex()) {
                        if (thumb.uri == null) {
                            ++ref.element
                            if (ref.element == frame.thumbs.size) {
                                displayThumbnailAlbumGroup(listOfThumbs)
                            }
                        } else {
                            // Each request uses a fresh custom target carrying the slot index, the
                            // shared counter and the callback, rather than an ImageView.
                            Glide.with(context)
                                .asBitmap()
                                .load(thumb.uri)
                                .override(itemWidth, itemWidth)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(
                                    ThumbLoadTarget(
                                        listOfThumbs,
                                        index,
                                        ref,
                                        frame.thumbs,
                                        displayThumbnailAlbumGroup
                                )
                                )
                        }
                    }
                } else {
                    // With no thumbs, the callback runs at once with an empty list.
                    displayThumbnailAlbumGroup(listOfThumbs)
                }

                holder.binding.coverFrame.setOnClickListener(
                    ItemClickListener2(
                        this, position, 10, frame
            )
                )
            }
        }
    }

    // Album and folder holders receive the adapter itself. Any unrecognised type falls through to
    // an album holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_RESIZE_FOOTER -> return ResizableViewHolder(FrameBinding.inflate(parent.inflater, parent))
            ITEM_FRAME -> return AlbumGroupHolder(this, ItemFolderBinding.inflate(parent.inflater, parent, false))
            else -> return AlbumItemHolder(this, ItemAlbumBinding.inflate(parent.inflater, parent, false))
        }
    }

    // These are view type ids; they only need to differ from one another.
    companion object {
        private const val ITEM_ALBUM = 2
        private const val ITEM_RESIZE_FOOTER = 3
        private const val ITEM_FRAME = 4
    }
}
