/*
 * Feeds a RecyclerView photo grid from a flat list of date headers and file items, with one
 * padding frame before and after them, so adapter position p maps to items[p - 1]. Selection is
 * held in two parallel collections, adapter positions in selectedKeys and file entries in
 * selectedItems, which the mutators reset or update together and then report through
 * selectionChangedCallback. getItemViewType picks the holder type, onCreateViewHolder builds it,
 * and onBindViewHolder fills it from items and the current selection, attaching listeners that
 * call back into this adapter.
 */
package app.gallery

import android.content.Context
import android.content.res.Resources
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.async.MediaUtils
import app.binding.FrameBinding
import app.binding.ListItemBinding
import app.binding.NativeAdBinding
import app.binding.ProgressPanelBinding
import app.gallery.adapter.ItemTouchListener
import app.model2.DateMediaItem
import app.model2.FileEntry
import app.model2.FileMediaItem
import app.model2.MediaItem2
import app.ui.binding.ResizableViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import com.brivinor.photoeditor.R

class GalleryAdapter(
    val context: Context,
    val editModeCallback: () -> Any?,
    val dragStartCallback: (Int) -> Unit,
    val selectionChangedCallback: (Int) -> Unit,
    val photoClickCallback: (AppCompatImageView, FileEntry) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Heights for the padding frames at the first and last positions; they are read at bind time,
     * so a change shows only after those rows are rebound.
     */
    var headerTopPadding = 0
    var headerBottomPadding = 0

    /**
     * Side of a square grid cell in pixels: four columns share the base screen width after five
     * 1dp gaps. targetType is Int, so the density is rounded; with width 1080 and density 2.75
     * that is 3 px, and (1080 - 15) / 4 = 266 by integer division.
     */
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
    }

    val lazyPlaceholder = lazy { AppCompatResources.getDrawable(context, R.drawable.empty_photo) }

    /**
     * Shared by every bound cell's Glide request; with cross-fade enabled the placeholder fades
     * out as the thumbnail fades in.
     */
    val crossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    /**
     * The JVM name keeps the generated setter from clashing with the setSelectionMode function
     * below, which also clears the selection and rebinds.
     */
    @set:JvmName("assignSelectionMode")
    var selectionMode = false
    val touchPoint = PointF()
    /**
     * Adapter positions of selected cells, kept in step with selectedItems; they count the top
     * padding frame, so each is list index plus one.
     */
    val selectedKeys = LinkedHashSet<Int>()
    // A new list on each clear: a list handed to a running job keeps what was selected.
    var selectedItems = ArrayList<FileEntry>()
    val items = ArrayList<MediaItem2>()

    fun setItems(groupList: List<MediaItem2>) {
        // The selection is dropped and reported as 0 before the new list goes in, because old
        // positions would point at other entries.
        items.clear(); selectedKeys.clear(); selectedItems = ArrayList(); selectionChangedCallback(selectedItems.size)
        items.addAll(groupList); notifyDataSetChanged()
    }

    fun clearSelection() { selectedKeys.clear(); selectedItems = ArrayList(); selectionChangedCallback(selectedItems.size); notifyDataSetChanged() }

    /**
     * Leaving selection mode clears the selection; entering keeps it.
     */
    fun setSelectionMode(flag: Boolean) { selectionMode = flag; if (!flag) { selectedKeys.clear(); selectedItems = ArrayList() }; selectionChangedCallback(selectedItems.size); notifyDataSetChanged() }

    /**
     * Compares counts only, so it relies on selectedItems holding no duplicates and only entries
     * from items; with 10 file items and 10 selected it returns true, and date headers never
     * count.
     */
    fun isAllSelected(): Boolean {
        return selectedItems.size == items.filterIsInstance<FileMediaItem>().size
    }

    fun selectAll() {
        selectedKeys.clear(); selectedItems = ArrayList()
        // Keys use index + 1 to match adapter positions: an entry at items[2] is stored as key 3.
        items.mapIndexedNotNull { index, item -> if (item is FileMediaItem) IndexedValue(index, item.fileEntry) else null }
            .forEach { (index, fileEntry) -> selectedItems.add(fileEntry); selectedKeys.add(index + 1) }
        selectionChangedCallback(selectedItems.size); notifyDataSetChanged()
    }

    /**
     * position is the adapter position and is also the membership key; this method notifies
     * nothing, so the row's look changes only when it is rebound.
     */
    fun toggleSelection(mediaItem: FileMediaItem, position: Int) {
        val isSelected = selectedKeys.contains(position)
        if (isSelected) {
            selectedItems.remove(mediaItem.fileEntry); selectedKeys.remove(position)
        } else { selectedItems.add(mediaItem.fileEntry); selectedKeys.add(position) }
        selectionChangedCallback(selectedItems.size)
    }

    /**
     * Two extra rows for the padding frames: 3 items give 5 rows, with positions 1 to 3 mapping to
     * items[0] to items[2].
     */
    override fun getItemCount(): Int = items.size + 2

    override fun getItemViewType(position: Int): Int = when {
        // Position 0 and position items.size + 1 are the padding frames and get type 0; every
        // other position takes its item's type.
        position > 0 && position != items.size + 1 -> items[position - 1].viewType
        else -> 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResizableViewHolder) holder.setHeight(if (position == 0) headerTopPadding else headerBottomPadding)
        else if (holder is DateHeaderViewHolder) {
            val dateMediaItem = (items[position - 1] as DateMediaItem)
            (holder.binding.indicator as AppCompatTextView).text = dateMediaItem.date
        } else if (holder is GalleryItemViewHolder) {
            val mediaItem = items[position - 1] as FileMediaItem
            val binding = holder.binding
            val layoutParams = binding.rootLayout.layoutParams
            layoutParams.height = holder.adapter.thumbnailSize
            layoutParams.width = holder.adapter.thumbnailSize
            binding.rootLayout.layoutParams = layoutParams

            val fileEntry = mediaItem.fileEntry
            // The tag holds the uri, as in MediaViewHolder, and the transition name its string, so each cell
            // gets a distinct name.
            binding.iconEnd.tag = fileEntry.uri
            binding.iconEnd.setTransitionName(fileEntry.uri.toString())
            binding.checkBox.visibility = if (holder.adapter.selectionMode) View.VISIBLE else View.GONE
            // Selection is checked by entry equality, not by position, so a selected entry shows
            // as selected wherever it is bound.
            val isSelected = holder.adapter.selectedItems.contains(fileEntry)
            binding.checkBox.setChecked(isSelected)
            binding.iconStart.visibility = if (fileEntry.isFavorite) View.VISIBLE else View.GONE

            // A selected cell in selection mode shrinks its thumbnail to 85% and shows the
            // divider; both are reset otherwise because holders are reused.
            if (isSelected && holder.adapter.selectionMode) {
                binding.iconEnd.setScaleX(0.85f); binding.iconEnd.setScaleY(0.85f)
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.iconEnd.setScaleX(1.0f); binding.iconEnd.setScaleY(1.0f)
                binding.divider.visibility = View.GONE
            }

            // GIFs show the title text, videos show the action icon and a duration badge, and
            // other files show none of the three.
            if (fileEntry.isGif) {
                binding.actionIcon.visibility = View.GONE
                binding.badgeText.setVisibility(View.GONE)
                binding.titleText.visibility = View.VISIBLE
            } else if (fileEntry.isVideo) {
                binding.titleText.visibility = View.GONE
                binding.actionIcon.visibility = View.VISIBLE
                binding.badgeText.setVisibility(View.VISIBLE)
                binding.badgeText.setText(fileEntry.durationString)
            } else {
                binding.titleText.visibility = View.GONE
                binding.actionIcon.visibility = View.GONE
                binding.badgeText.setVisibility(View.GONE)
            }

            Glide.with(holder.adapter.context).asBitmap().load(fileEntry.uri)
                .transition(BitmapTransitionOptions.withCrossFade(holder.adapter.crossFadeFactory))
                .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                .override(holder.adapter.thumbnailSize, holder.adapter.thumbnailSize).into(binding.iconEnd)

            // Listeners are replaced on each bind and capture this bind's position and item.
            binding.rootLayout.setOnClickListener(ItemClickListener(holder.adapter, mediaItem, position, holder, 1))
            binding.rootLayout.setOnTouchListener(ItemTouchListener(holder.adapter, position, 1))
            binding.rootLayout.setOnLongClickListener(ItemLongClickListener(holder.adapter, position))
        } else if (holder is AdViewHolder) {
            // Binding an ads item always fails.
            items[position - 1]
            throw ClassCastException()
        }
    }

    /**
     * Type 0 is a padding frame, 1 a date header, 3 an ad, and any other type a grid cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> ResizableViewHolder(FrameBinding.inflate(LayoutInflater.from(parent.context), parent))
        1 -> {
            // The header layout's root is itself the text view; it is passed twice to the binding
            // so that its indicator is this same view, on which onBindViewHolder sets the date.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.element_header, parent, false) ?: throw NullPointerException("rootView")
            val textView = view as AppCompatTextView
            DateHeaderViewHolder(ProgressPanelBinding(textView, textView, 3))
        }
        3 -> AdViewHolder(NativeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        else -> GalleryItemViewHolder(this, ListItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
