/*
 * Shows a grid of albums with a "create new album" tile at adapter position 0, then one cell per
 * entry of items, then a footer row at the end. Each row's view type comes from its position and
 * from whether the item at position - 1 is an AlbumGroup, and onCreateViewHolder builds the
 * matching holder. Bucket cells load one cover with Glide. Group cells load several thumbnails
 * asynchronously and apply them only if the holder still shows the same item. Clicks go to
 * ItemClickListener2 or ClickHandler with this adapter and a fixed integer.
 */
package album.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.brivinor.photoeditor.R
import app.adapter.ItemClickListener2
import app.album3.AlbumFragmentProvider
import app.async.MediaUtils
import app.binding.AlbumBinding
import android.graphics.drawable.BitmapDrawable
import app.binding.FrameBinding
import app.model2.FileEntry
import com.brivinor.photoeditor.view.AddAlbumView
import databinding.ItemAlbumBinding
import databinding.ItemFolderBinding
import app.editor.ActionHandler
import app.editor.views.ClickHandler
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem as AlbumListItem
import app.ui.binding.ResizableViewHolder
import extensions.inflater as layoutInflater
import kotlin.math.roundToInt

class AlbumGridAdapter(
    val host: AlbumFragmentProvider?,
    @JvmField val listener: ActionHandler?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row p (from 1 to items.size) shows items[p - 1], because position 0 is taken by the
     * add-album tile.
     */
    val items: ArrayList<AlbumListItem> = ArrayList()

    /**
     * In the code shown, this is only read when binding the footer, where it is passed to
     * ResizableViewHolder.setHeight.
     */
    var selectedPosition: Int = 0

    /**
     * Side length of a square cell in pixels: a third of the screen width after 64dp is taken off.
     * For example, on a 1080px screen at density 3, 64dp is 192px, so (1080 - 192) / 3 = 296.
     */
    val itemSize: Int = (MediaUtils.getScreenWidth() - 64.dpToPx()) / 3

    val crossFadeFactory: DrawableCrossFadeFactory =
        DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

    override fun getItemCount(): Int {
        // Two rows are added to the items: the add-album tile and the footer. An empty list still
        // gives 2 rows.
        return items.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 items, position 0 gives type 0, position 4 gives type 3 (footer), and positions 1
        // to 3 give 4 for an AlbumGroup and 2 for anything else.
        return when (position) {
            0 -> 0 // Add album
            items.size + 1 -> 3 // Footer
            else -> if (items.getOrNull(position - 1) is AlbumGroup) 4 else 2
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder takes only a height and has no data to bind.
        if (holder is ResizableViewHolder) {
            holder.setHeight(selectedPosition)
            return
        }

        if (holder is AlbumItemHolder) {
            // If the entry is missing or is not an AlbumBucket, binding stops and the holder keeps
            // whatever it showed before.
            val item = items.getOrNull(position - 1) as? AlbumBucket ?: return
            holder.binding.root.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = itemSize
                    topMargin = if (position / 3 == 0) 8.dpToPx() else 8.dpToPx()
                }
            }
            with(holder.binding) {
                coverImage.layoutParams = coverImage.layoutParams.apply {
                    width = itemSize
                    height = itemSize
                }

                // Disabled albums are drawn at half opacity but still get the click listener
                // below.
                root.alpha = if (item.isEnable) 1f else 0.5f

                nameText.text = item.albumName

                val mediaList = item.mediaList

                countText.text = mediaList.size.toString()

                // The album's explicit cover is preferred. Otherwise the first media entry's uri
                // is used.
                val uri = item.coverInfo?.coverImageUriString
                    ?: (mediaList.getOrNull(0) as FileEntry?)?.uri

                Glide.with(coverImage)
                    .asBitmap()
                    .load(uri)
                    .transition(BitmapTransitionOptions.withCrossFade(crossFadeFactory))
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(itemSize, itemSize)
                    .into(coverImage)
                coverImage.setOnClickListener(
                    ItemClickListener2(
                        this@AlbumGridAdapter,
                        position,
                        8,
                        item
                    )
                )
            }
            return
        }

        if (holder is AlbumGroupHolder) {
            val item = items.getOrNull(position - 1) as? AlbumGroup ?: return
            holder.binding.root.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = itemSize
                    topMargin = if (position / 3 == 0) 8.dpToPx() else 8.dpToPx()
                }
            }
            with(holder.binding) {
                coverFrame.layoutParams =
                    coverFrame.layoutParams.apply {
                        width = itemSize
                        height = itemSize
                    }

                root.alpha = if (item.isEnable) 1f else 0.5f

                nameText.text = item.albumName

                countText.text = item.subGroups.size.toString()

                // Thumbnails are cleared first, so a recycled holder does not show another group's
                // images while the new ones load.
                groupView.setThumbnailsWithInfo(emptyList(), null)

                // Reports a list the same length as item.thumbs, one slot per thumbnail, filled by
                // index. A slot stays null when its uri is null or its load fails.
                fun loadThumbnails(onThumbnailsLoaded: (List<Drawable?>) -> Unit) {
                    val context = root.context
                    val thumbnails = item.thumbs
                    // Filling slots by index keeps the list in thumbs order, whatever order the
                    // loads finish in.
                    val drawables = MutableList<Drawable?>(thumbnails.size) { null }

                    // With no thumbnails the callback runs at once with an empty list, because no
                    // load would ever reach the count.
                    if (thumbnails.isEmpty()) {
                        onThumbnailsLoaded(drawables)
                        return
                    }

                    // Number of thumbnails handled so far; the callback fires once all are done
                    var count = 0

                    // The lambda's item is a thumbnail and shadows the group item in the outer
                    // scope.
                    thumbnails.forEachIndexed { index, item ->
                        if (item.uri == null) {
                            if (++count == thumbnails.size) {
                                onThumbnailsLoaded(drawables)
                            }
                            return@forEachIndexed
                        }
                        // Glide is bound to the context rather than to a view, so the result
                        // arrives in a CustomTarget and is not drawn directly.
                        Glide.with(context)
                            .asBitmap()
                            .load(item.uri)
                            .override(itemSize, itemSize)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    bitmap: Bitmap,
                                    transition: Transition<in Bitmap?>?
                                ) {
                                    drawables[index] = bitmap.toDrawable(context.resources)
                                    // The callback fires only after every thumbnail has either
                                    // loaded, failed or been skipped for a null uri.
                                    count++
                                    if (count == thumbnails.size) {
                                        onThumbnailsLoaded(drawables)
                                    }
                                }

                                // Clearing empties the slot but does not change count.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    drawables[index] = null
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    // A failed load still counts toward completion and leaves its
                                    // slot null.
                                    if (++count == thumbnails.size) {
                                        onThumbnailsLoaded(drawables)
                                    }
                                }

                            })
                    }

                }

                // The result is dropped if the holder has since been rebound to another position,
                // or if a different object now sits at that index. For example, after the list is
                // replaced, the same position can hold a new group.
                loadThumbnails { list ->
                    if (holder.adapterPosition != position || items.getOrNull(position - 1) !== item) return@loadThumbnails
                    // The drawables are created by toDrawable, so they are turned back into
                    // bitmaps for the view. Null slots stay null.
                    groupView.setThumbnailsWithInfo(item.thumbs, list.map { (it as BitmapDrawable?)?.bitmap })
                }

                coverFrame.setOnClickListener(
                    ItemClickListener2(
                        this@AlbumGridAdapter,
                        position,
                        9,
                        item
                    )
                )
            }
            return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types from getItemViewType: 0 is the add-album tile, 3 is the footer, 4 is a group,
        // and any other value is a bucket cell.
        return when (viewType) {
            0 -> {
                val binding: AlbumBinding = AlbumBinding.inflate(parent.layoutInflater, parent)
                with(binding.container) {
                    AddAlbumHolder(this).also {
                        with(binding.albumView as AddAlbumView) {
                            // The add tile gets the same itemSize square as the album cells, with
                            // an 8dp top margin and 4dp margins on each side.
                            val params = layoutParams as ViewGroup.MarginLayoutParams
                            params.width = itemSize
                            params.height = itemSize
                            params.topMargin = 8.dpToPx()
                            params.leftMargin = 4.dpToPx()
                            params.rightMargin = 4.dpToPx()
                            this.layoutParams = params

                            binding.title.text = binding.container.context.getString(R.string.text_create_new_album)
                            setDrawAdd(true)
                            // The tile's click handler is built once here, with this adapter and
                            // 27, and is not rebound later.
                            setOnClickListener(ClickHandler(this@AlbumGridAdapter, 27))
                        }
                    }
                }
            }

            3 -> {
                val binding: FrameBinding =
                    FrameBinding.inflate(parent.layoutInflater, parent)
                ResizableViewHolder(binding)
            }

            4 -> {
                val binding: ItemFolderBinding =
                    ItemFolderBinding.inflate(parent.layoutInflater, parent, false)
                AlbumGroupHolder(this, binding)
            }

            else -> {
                val binding: ItemAlbumBinding =
                    ItemAlbumBinding.inflate(parent.layoutInflater, parent, false)
                AlbumItemHolder(this, binding)
            }
        }
    }

}

// Converts dp to pixels using the system display density
private fun Int.dpToPx(): Int =
    (Resources.getSystem().displayMetrics.density * this).roundToInt()
