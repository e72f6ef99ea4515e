/*
 * Shows a three-column grid of albums and folders between header and footer rows, and lets the
 * user select entries. Positions in displayItems are adapter positions minus
 * headerCountProvider(), and viewTypeProvider picks each row's type. onCreateViewHolder inflates
 * each row kind and checks that its required child views exist. onBindViewHolder sizes the cells,
 * loads covers through Glide and attaches click handlers. selectMode and selectedItems hold the
 * selection; each change refreshes every row and reports the new count through
 * onSelectionCountChanged. Companion helpers count the selection recursively and search nested
 * folders by name.
 */
package album.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.AlbumGroupView
import common.SpaceViewHolder
import databinding.ItemAlbumBinding
import databinding.ItemFolderBinding
import app.binding.FrameBinding as ItemSpaceBinding
import app.async.MediaUtils as DisplayUtils
import app.locker2.SelectionClickListener
import app.model2.AlbumBucket as AlbumItem
import app.model2.AlbumGroup as FolderItem
import app.model2.AlbumItem as GalleryItem
import app.model2.FileEntry as MediaItem
import model.SelectionCount
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Header cards call onCountChanged with values 0 to 3. Long presses call onFolderLongClick with
 * the absolute adapter position, headers included. getItemViewType delegates to viewTypeProvider,
 * and both provider counts add to getItemCount.
 */
class AlbumAdapter(
    val onCountChanged: (Int) -> Unit,
    val onAlbumClick: (AlbumItem) -> Unit,
    val onFolderClick: (FolderItem) -> Unit,
    val onFolderLongClick: (Int) -> Unit,
    val onSelectionCountChanged: (Int) -> Unit,
    val onMediaClick: (List<GalleryItem>) -> Unit,
    val imageLoader: (Any, Any) -> Unit,
    val viewTypeProvider: (Int) -> Int,
    val headerCountProvider: () -> Int,
    val footerCountProvider: () -> Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * span sets the height of spacer rows at any position but 0; firstSpan sets the height of the
     * spacer at position 0.
     */
    var span: Int = 0
    var firstSpan: Int = 0
    var items: List<GalleryItem> = emptyList()
    /**
     * The entries actually shown. Index i here sits at adapter position i + headerCountProvider(),
     * and selectAll copies from this list.
     */
    val displayItems = ArrayList<GalleryItem>()

    /**
     * Renaming the generated setter stops it clashing on the JVM with the explicit
     * setSelectMode(Boolean) below, which has the same signature.
     */
    @set:JvmName("assignSelectMode")
    var selectMode = false
    /**
     * Rows are checked with contains, so the item types' equals decides which rows appear
     * selected.
     */
    val selectedItems = ArrayList<GalleryItem>()

    /**
     * Three cells share the screen width minus 12dp of margin on each side. For example, a 1080px
     * screen at density 3 gives (1080 - 2 * 36) / 3 = 336, and integer division drops any
     * remainder.
     */
    val imageSize: Int = DisplayUtils.getScreenWidth().let { screenWidth ->
        (screenWidth - (dpToPx<Int>(12)) * 2) / 3
    }
    /**
     * The cover is 8dp smaller than its cell. With the numbers above, that is 336 - 24 = 312px
     * square.
     */
    val imageInnerSize: Int = imageSize - dpToPx<Int>(8)
    /**
     * One factory is shared by every cover load. Enabling cross-fade fades the placeholder out
     * while the bitmap fades in.
     */
    val crossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    var isReady = false

    /**
     * Replaces any partial selection with every displayed entry, then redraws all rows and reports
     * the new size.
     */
    fun selectAll() {
        selectedItems.clear()
        selectedItems.addAll(displayItems)
        notifyDataSetChanged()
        onSelectionCountChanged(selectedItems.size)
    }

    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
        onSelectionCountChanged(selectedItems.size)
    }

    /**
     * Only the sizes are compared. With nothing displayed and nothing selected, this returns true.
     */
    fun isAllSelected(): Boolean = selectedItems.size == displayItems.size

    /**
     * Positions in the header or footer fall outside displayItems, so getOrNull gives null and
     * they map to ALBUM_TYPE.
     */
    fun getViewTypeForPosition(position: Int): Int {
        return when (displayItems.getOrNull(position - headerCountProvider())) {
            is FolderItem -> FOLDER_TYPE
            else -> ALBUM_TYPE
        }
    }

    /**
     * Goes through getItemViewType, so the answer depends on what viewTypeProvider returns for the
     * position.
     */
    fun isSelectableItem(position: Int): Boolean {
        val viewType = getItemViewType(position)
        return viewType == FOLDER_TYPE || viewType == ALBUM_TYPE
    }

    override fun getItemCount(): Int = displayItems.size + headerCountProvider() + footerCountProvider()

    override fun getItemViewType(position: Int): Int = viewTypeProvider(position)

    /**
     * Only album and folder holders have a checkMark. Any other holder is left alone.
     */
    fun setCheckVisible(holder: RecyclerView.ViewHolder, isVisible: Boolean) {
        when (holder) {
            is AlbumViewHolder -> {
                holder.binding.checkMark.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            is FolderViewHolder -> {
                holder.binding.checkMark.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpaceViewHolder) {
            // Spacer rows only get a height. For example, the top spacer can be taller than the
            // ones after it.
            holder.setHeight(if (position == 0) firstSpan else span)
        } else if (holder is HeaderViewHolder) {
            // The header has no per-item state to bind
        } else if (holder is AlbumViewHolder) {
            // The position is shifted past the header rows. If the entry is missing or is not an
            // album, the method returns without binding anything.
            val item = displayItems.getOrNull(position - headerCountProvider()) as? AlbumItem
                ?: return
            holder.binding.apply {
                // The cell width is forced to imageSize, and reassigning the LayoutParams makes
                // the view pick up the change.
                val layoutParams = container.layoutParams
                layoutParams.width = this@AlbumAdapter.imageSize
                container.layoutParams = layoutParams

                val cImageLayoutParams = coverImage.layoutParams
                cImageLayoutParams.width = this@AlbumAdapter.imageInnerSize
                cImageLayoutParams.height = this@AlbumAdapter.imageInnerSize
                coverImage.layoutParams = cImageLayoutParams

                checkBox.isVisible = selectMode
                checkBox.isChecked = selectedItems.contains(item)
                nameText.text = item.albumName
                countText.text = item.mediaList.size.toString()
                selectedMask.isVisible = selectedItems.contains(item)

                // Prefer the album cover, otherwise fall back to the first media item
                val cover = item.coverInfo?.coverImageUriString?.let { Uri.parse(it) } ?: (item.mediaList.getOrNull(0) as MediaItem?)?.uri
                // The bitmap is decoded at the inner cover size, so the cached result matches the
                // cell. DiskCacheStrategy.ALL stores both the source and the resized data.
                Glide.with(coverImage).asBitmap().load(cover)
                    .transition(BitmapTransitionOptions.withCrossFade(crossFadeFactory))
                    .placeholder(R.drawable.matisse_ic_placeholder)
                    .error(R.drawable.matisse_ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(
                        this@AlbumAdapter.imageInnerSize,
                        this@AlbumAdapter.imageInnerSize
                    )
                    .into(coverImage)

                // Taps are handled by SelectionClickListener, which receives the adapter, the
                // bound item and a wrapper around the binding.
                coverImage.setOnClickListener(SelectionClickListener(this@AlbumAdapter, item, AlbumItemHolder(this@AlbumAdapter, this), 2))
                // bindingAdapterPosition is read when the press happens, so it reflects any later
                // moves. Returning true consumes the press, so no click follows it. In select mode
                // the press is swallowed without a callback.
                coverImage.setOnLongClickListener {
                    if (!selectMode) onFolderLongClick(holder.bindingAdapterPosition)
                    true
                }
            }
        } else if (holder is FolderViewHolder) {
            val item = displayItems.getOrNull(position - headerCountProvider()) as? FolderItem
                ?: return
            holder.binding.apply {
                val layoutParams = container.layoutParams
                layoutParams.width = this@AlbumAdapter.imageSize
                container.layoutParams = layoutParams

                val cImageLayoutParams = coverFrame.layoutParams
                cImageLayoutParams.width = this@AlbumAdapter.imageInnerSize
                cImageLayoutParams.height = this@AlbumAdapter.imageInnerSize
                coverFrame.layoutParams = cImageLayoutParams

                checkBox.isVisible = selectMode
                checkBox.isChecked = selectedItems.contains(item)
                nameText.text = item.albumName
                // Folders show how many subGroups they hold, while albums show how many media
                // entries they hold.
                countText.text = item.subGroups.size.toString()
                selectedMask.isVisible = selectedItems.contains(item)

                (groupView as AlbumGroupView).setThumbnailsWithInfo(item.thumbs, null)

                val context = container.context
                // When every load has settled, this delivers the bitmaps, but only if the holder
                // is still bound to the same position. Results for a holder that has been recycled
                // to another row are dropped.
                val onLoaded: (ArrayList<Bitmap?>) -> Unit = { bitmaps ->
                    // Skip results that arrive after the holder was rebound
                    if (holder.bindingAdapterPosition == position) {
                        (groupView as AlbumGroupView).setThumbnailsWithInfo(item.thumbs, bitmaps)
                    }
                }
                val previews = item.thumbs
                // The list is pre-filled with nulls so each result can go into its own slot.
                // Previews with no uri, and failed loads, stay null.
                val images = ArrayList<Bitmap?>(previews.size)
                repeat(previews.size) { images.add(null) }
                // With no previews there is nothing to wait for, so the all-null list is delivered
                // at once.
                if (previews.isEmpty()) {
                    onLoaded(images)
                } else {
                    // Every outcome counts as one completion: a missing uri, a success or a
                    // failure. onLoaded fires when the count reaches previews.size. For example,
                    // with three previews and one null uri, the count is 1 straight away and
                    // reaches 3 after both callbacks, and only then is the list delivered.
                    var loadedCount = 0
                    previews.forEachIndexed { index, preview ->
                        if (preview.uri == null) {
                            if (++loadedCount == previews.size) {
                                onLoaded(images)
                            }
                        } else {
                            // The load is tied to the context, not to the view, and delivers into
                            // a CustomTarget so the bitmaps can be collected before display.
                            Glide.with(context).asBitmap().load(preview.uri)
                                .override(
                                    this@AlbumAdapter.imageInnerSize,
                                    this@AlbumAdapter.imageInnerSize
                                )
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        // The bitmap goes into its own index so the order matches
                                        // item.thumbs, however the loads finish.
                                        images[index] = resource
                                        if (++loadedCount == previews.size) {
                                            onLoaded(images)
                                        }
                                    }

                                    // A failure leaves the slot null but still counts, so one bad
                                    // thumbnail cannot hold back the others.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        if (++loadedCount == previews.size) {
                                            onLoaded(images)
                                        }
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
                        }
                    }
                }

                // Folders get the same tap and long-press handling as albums, with their own
                // binding wrapper.
                coverFrame.setOnClickListener(SelectionClickListener(this@AlbumAdapter, item, AlbumGroupHolder(this@AlbumAdapter, this), 3))
                coverFrame.setOnLongClickListener {
                    if (!selectMode) onFolderLongClick(holder.bindingAdapterPosition)
                    true
                }
            }
        }
    }

    /**
     * Leaving select mode drops the selection, while entering it keeps any existing selection.
     * Either way every row is redrawn and the count is reported.
     */
    fun setSelectMode(mode: Boolean) {
        selectMode = mode
        if (!mode) {
            selectedItems.clear()
        }
        notifyDataSetChanged()
        onSelectionCountChanged(selectedItems.size)
    }

    /**
     * Each branch inflates its layout without attaching it. The run block returns the first
     * missing child ID, and if none is missing the holder is returned straight from this function.
     * Otherwise an exception names the missing resource.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE -> SpaceViewHolder(
                ItemSpaceBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            // Clicks map to onCountChanged like this: the second card sends 0, the first card 1,
            // the third card 2 and cardPreviewLarge 3. The two LinearLayoutCompat lookups only
            // need to be present.
            HEADER_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_group, parent, false)
                val missingId = run {
                    val firstCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131362101)
                        ?: return@run 2131362101
                    ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131362104)
                        ?: return@run 2131362104
                    val secondCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131362570)
                        ?: return@run 2131362570
                    ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131362571)
                        ?: return@run 2131362571
                    val thirdCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131362687)
                        ?: return@run 2131362687
                    ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131362688)
                        ?: return@run 2131362688
                    val holder = HeaderViewHolder(view as ConstraintLayout)
                    secondCard.setOnClickListener { onCountChanged(0) }
                    firstCard.setOnClickListener { onCountChanged(1) }
                    thirdCard.setOnClickListener { onCountChanged(2) }
                    view.findViewById<View>(R.id.cardPreviewLarge).setOnClickListener { onCountChanged(3) }
                    return holder
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Every child that ItemFolderBinding needs must be found before the holder is built.
            FOLDER_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_folder, parent, false)
                val missingId = run {
                    val groupView = ViewBindings.findChildViewById<AlbumGroupView>(view, 2131361878)
                        ?: return@run 2131361878
                    val nameText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131361947)
                        ?: return@run 2131361947
                    val checkBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, 2131361975)
                        ?: return@run 2131361975
                    val selectedMask = ViewBindings.findChildViewById<View>(view, 2131361978)
                        ?: return@run 2131361978
                    val coverFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362293)
                        ?: return@run 2131362293
                    val countText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362378)
                        ?: return@run 2131362378
                    val checkMark = ViewBindings.findChildViewById<View>(view, 2131362520)
                        ?: return@run 2131362520
                    return FolderViewHolder(
                        ItemFolderBinding(
                            view as ConstraintLayout,
                            groupView,
                            nameText,
                            checkBox,
                            selectedMask,
                            coverFrame,
                            countText,
                            checkMark
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false)
                val missingId = run {
                    val nameText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131361947)
                        ?: return@run 2131361947
                    val checkBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, 2131361975)
                        ?: return@run 2131361975
                    val selectedMask = ViewBindings.findChildViewById<View>(view, 2131361978)
                        ?: return@run 2131361978
                    val coverImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362023)
                        ?: return@run 2131362023
                    val countText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362378)
                        ?: return@run 2131362378
                    val checkMark = ViewBindings.findChildViewById<View>(view, 2131362520)
                        ?: return@run 2131362520
                    return AlbumViewHolder(
                        ItemAlbumBinding(
                            view as ConstraintLayout,
                            nameText,
                            checkBox,
                            selectedMask,
                            coverImage,
                            countText,
                            checkMark
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    private inner class AlbumViewHolder(val binding: ItemAlbumBinding) : RecyclerView.ViewHolder(binding.container)

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class FolderViewHolder(val binding: ItemFolderBinding) : RecyclerView.ViewHolder(binding.container)

    /**
     * onCreateViewHolder switches on these values, so viewTypeProvider has to return them for the
     * matching rows.
     */
    companion object {
        private const val ITEM_TYPE: Int = 0
        private const val HEADER_TYPE: Int = 1
        private const val ALBUM_TYPE: Int = 2
        private const val FOLDER_TYPE: Int = 4

        @JvmStatic
        fun getCounts(viewHolder: AlbumAdapter): SelectionCount {
            val folderCount = Ref.IntRef()
            val albumCount = Ref.IntRef()

            viewHolder.selectedItems.forEach {
                face(albumCount, folderCount, it)
            }
            return SelectionCount(folderCount.element, albumCount.element)
        }

        /** Adds the media of albums and the number of folders, descending into nested folders. */
        @JvmStatic
        fun face(albumCount: Ref.IntRef, folderCount: Ref.IntRef, item: GalleryItem) {
            if (item is AlbumItem) {
                albumCount.element += item.mediaList.size
            }
            if (item is FolderItem) {
                folderCount.element += 1
                // Each nested folder adds one and is searched in turn, so the depth of recursion
                // follows the depth of nesting. Items of any other type add nothing.
                item.subGroups.forEach { face(albumCount, folderCount, it) }
            }
        }

        @JvmStatic
        fun getSelectedItems(viewHolder: AlbumAdapter): ArrayList<GalleryItem> {
            // Returns a copy, so later changes to the selection do not alter the returned list.
            return ArrayList(viewHolder.selectedItems)
        }

        @JvmStatic
        fun hasFolderNamed(folder: FolderItem, name: String): Boolean {
            return folder.subGroups.any { item ->
                when {
                    item is FolderItem -> item.albumName == name || hasFolderNamed(item, name)
                    else -> false
                }
            }
        }
    }
}

/** Converts [dp] to pixels as [Int] (rounded) or [Float]. */
private inline fun <reified T : Number> dpToPx(dp: Int): T {
    // Uses the system display density rather than a context's. For example, 12dp at density 2.75
    // is 33.0, which rounds to 33.
    val px = Resources.getSystem().displayMetrics.density * dp
    // Only Int and Float are handled; asking for any other Number type throws.
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}
