/*
 * Grid adapter for picking media, with one square cell per FileEntry followed by a single footer
 * row at position items.size whose height is footerState. Each cell loads its thumbnail with Glide
 * at itemSize and shows a duration for videos. When selectionEnabled is on, it also shows a badge
 * numbering the entry's place in selectedItems. setSelected keeps selectedPositions and
 * selectedItems in step, stops at maxSelection, rebinds the cells whose badges may change, and
 * then reports the count to onSelectionChanged. Clicks and touches go to listener objects built
 * from this adapter and the bound position.
 */
package app.gallery.adapter

import android.content.res.Resources
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.FileEntry
import app.ui.binding.ResizableViewHolder
import app.binding.FrameBinding
import app.binding.VBinding
import ui.mediapick.MediaPickCallbacks
import app.async.ToolItemFactory
import app.async.getScreenWidth
import app.adapter.ItemClickListener2 as ItemClickListener
import androidx.viewbinding.ViewBindings as ViewLookup
import com.brivinor.photoeditor.view.CheckCountView
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import kotlin.math.roundToInt

class MediaGridAdapter(
    @JvmField val selectionEnabled: Boolean,
    @JvmField val maxSelection: Int,
    @JvmField val onItemClick: MediaPickCallbacks,
    @JvmField val onSelectionChanged: MediaPickCallbacks,
    @JvmField val onItemLongPress: MediaPickCallbacks
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal val touchPoint = PointF()

    /**
     * Footer row height handed to ResizableViewHolder.setHeight; it starts at 0.
     */
    private var footerState = 0

    internal val itemSize = run {
        val screenWidth = getScreenWidth()
        val thumbSpacing = (Resources.getSystem().displayMetrics.density * 4).roundToInt()
        // Leaves 4 dp on each side; at 1080 px and density 3, 4 dp is 12, giving
        // 1056 px.
        val availableWidth = screenWidth - thumbSpacing * 2
        // Two 6 dp gaps sit between three columns. Continuing the example, 6 dp is 18 px, so (1056
        // - 36) / 3 = 340 px per square cell, which both view holder classes apply to their cells.
        val columnWidth = (Resources.getSystem().displayMetrics.density * 6).roundToInt()
        (availableWidth - columnWidth * 2) / 3
    }

    /**
     * Positions of selected entries, kept in step with selectedItems, whose order is the pick
     * order and drives the badge numbers.
     */
    @JvmField val selectedPositions = mutableSetOf<Int>()

    @JvmField val items = ArrayList<FileEntry>()

    @JvmField val selectedItems = ArrayList<FileEntry>()

    /**
     * Selects or deselects the entry at position. Only a real change of state touches the two
     * selection collections, and a repeated request just rebinds the cell.
     */
    fun setSelected(position: Int, selected: Boolean) {
        val item = items[position]
        if (selected && !selectedPositions.contains(position)) {
            // Check max selection limit
            if (selectedItems.size >= maxSelection) {
                // At the limit the request is dropped, with no rebind and no call to
                // onSelectionChanged.
                return
            }
            selectedPositions.add(position)
            selectedItems.add(item)
            notifyItemChanged(position)
            // Also rebinds every other selected cell that is still found in items.
            for (i in selectedItems.indices) {
                val index = items.indexOf(selectedItems[i])
                if (index != -1 && index != position) {
                    notifyItemChanged(index)
                }
            }
        } else if (!selected && selectedPositions.contains(position)) {
            // The entry's index in pick order decides which badges must be renumbered.
            val index = selectedItems.indexOf(item)
            selectedPositions.remove(position)
            if (index != -1) {
                selectedItems.removeAt(index)
                notifyItemChanged(position)
                // Only picks after the removed one move down. For example, removing the 2nd of 4
                // picks rebinds the old 3rd and 4th, which are now numbered 2 and 3.
                for (i in index ..< selectedItems.size) {
                    val itemIndex = items.indexOf(selectedItems[i])
                    if (itemIndex != -1) {
                        notifyItemChanged(itemIndex)
                    }
                }
            }
            else {
                // The position was marked but the entry was not in selectedItems, so only this
                // cell is redrawn.
                notifyItemChanged(position)
            }
        }
        else {
            notifyItemChanged(position)
        }
        // Reached on every path except the limit return, including requests that change nothing.
        onSelectionChanged(selectedItems.size)
    }

    fun setFooterState(state: Int) {
        footerState = state
        // The footer sits right after the last entry, at index items.size.
        notifyItemChanged(items.size)
    }

    override fun getItemCount(): Int {
        // The extra row is the footer, which is present even when items is empty.
        return items.size + 1
    }
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            // Type 1 is the footer, and onCreateViewHolder checks the same value.
            items.size -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResizableViewHolder) {
            holder.setHeight(footerState)
        }
        else if (holder is MediaItemViewHolder) {
            val item = items[position]
            with (holder.binding) {
                val countView = countView as CheckCountView
                val divider = divider
                val duration = subtitleText
                countView.visibility = if (selectionEnabled)
                    View.VISIBLE
                else
                    View.GONE
                // The duration text and its divider show only for videos.
                if (item.isVideo) {
                    divider.visibility = View.VISIBLE
                    duration.visibility = View.VISIBLE
                    duration.text = item.durationString
                }
                else {
                    divider.visibility = View.GONE
                    duration.visibility = View.GONE
                }
                val imageView = iconStart as ShapeableImageView
                // Loaded as a bitmap sized to the square cell and cross-faded in, with one
                // drawable used as both the placeholder and the error image.
                Glide.with(rootLayout.context)
                    .asBitmap()
                    .load(item.uri)
                    .transition(
                        BitmapTransitionOptions.withCrossFade(ToolItemFactory.crossFadeFactory)
                    )
                    .placeholder(2131231325)
                    .error(2131231325)
                    .override(itemSize, itemSize)
                    .into(imageView)
                // Update count view visuals based on selection state
                val check = iconEnd
                if (selectionEnabled) {
                    if (selectedItems.contains(item)) {
                        // Badge numbers are the 1-based pick order, so the first pick reads 1.
                        val selectIndex = selectedItems.indexOf(item)
                        countView.visibility = View.VISIBLE
                        countView.countNum = selectIndex + 1
                        check.visibility = View.VISIBLE
                    }
                    else {
                        countView.visibility = View.VISIBLE
                        // Unselected cells keep the badge visible with 0 and hide the end icon.
                        countView.countNum = 0
                        check.visibility = View.GONE
                    }
                }
                else {
                    countView.visibility = View.GONE
                    check.visibility = View.GONE
                }
                // Both listeners capture the position from this bind.
                val clickListener = ItemClickListener(this@MediaGridAdapter, position, 6, item)
                imageView.setOnClickListener(clickListener)
                imageView.setOnTouchListener(ItemTouchListener(this@MediaGridAdapter, position, 0))
            }
        }
    }

    /**
     * Footer rows are bare frames. Media cells inflate their layout, then look up five child views
     * in a fixed order and build a VBinding. The first view found missing throws a
     * NullPointerException naming its resource.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val binding = FrameBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ResizableViewHolder(binding)
        }
        val view = LayoutInflater.from(parent.context).inflate(2131558547, parent, false)
        val _id_countView = ViewLookup.findChildViewById(view, 2131362021) as CheckCountView?;
        if (_id_countView != null) {
            val _id_iconEnd = ViewLookup.findChildViewById(view, 2131362024) as ShapeableImageView?;
            if (_id_iconEnd != null) {
                val _id_iconStart = ViewLookup.findChildViewById(view, 2131362288) as ShapeableImageView?;
                if (_id_iconStart != null) {
                    val _id_subtitleText = ViewLookup.findChildViewById(view, 2131362844) as AppCompatTextView?;
                    if (_id_subtitleText != null) {
                        val _id_divider = ViewLookup.findChildViewById(view, 2131362847) as AppCompatImageView?;
                        if (_id_divider != null) {
                            val _root_ConstraintLayout = view as ConstraintLayout;
                            val binding = VBinding(_root_ConstraintLayout, _id_countView,
                                    _id_iconEnd,
                                    _id_iconStart,
                                    _id_subtitleText,
                                    _id_divider);
                            return MediaItemViewHolder(this, binding)
                        } else {
                            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362847));
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362844));
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362288));
                }
            } else {
                throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362024));
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131362021));
        }
    }
}
