/*
 * Recycler adapter that lays out FileEntry rows between two spacer rows, one at position 0 and one
 * at the last position, so adapter position p shows items[p - 1]. Spacers are resizable frames
 * sized from startPadding or endPadding. Media rows are bound with their selection state and the
 * multiSelect flag. toggleSelection keeps selectedItems and selectedPositions in step and reports
 * the new count to selectionListener.
 */
package app.gallery.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.save.ActionLambda
import app.editor.save.CallbackDispatcher
import androidx.appcompat.widget.AppCompatImageView
import app.model2.FileEntry
import app.ui.binding.ResizableViewHolder
import app.binding.FrameBinding
import app.binding.ListItemBinding
import app.gallery.MediaViewHolder
import app.async.getScreenWidth
import app.editor3.SelectionHandler
import kotlin.math.roundToInt

class BucketChipAdapter(
    private val context: Context,
    val itemClickListener: CallbackDispatcher,
    private val imageLoader: (Any?, Any?) -> Any?,
    private val longClickListener: ActionLambda,
    val selectionListener: CallbackDispatcher
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var startPadding = 0

    private var endPadding = 0

    /**
     * Screen width minus five 1 dp units, split four ways with integer division. At 1080 px and
     * density 3 that is (1080 - 15) / 4 = 266 px, which is passed to each MediaViewHolder.
     */
    private val itemSpacing = run {
        val screenWidth = getScreenWidth()
        val thumbSize = (Resources.getSystem().displayMetrics.density * 1).roundToInt()
        (screenWidth - thumbSize * 5) / 4
    }

    internal var multiSelect = false

    val selectedPositions: MutableSet<Int> = LinkedHashSet()
    @JvmField internal val items = ArrayList<FileEntry>()
    val selectedItems = ArrayList<FileEntry>()

    internal val headerView = lazy { LayoutInflater.from(context) }

    /**
     * Two spacer rows are always present, so an empty list still has positions 0 and 1.
     */
    override fun getItemCount(): Int {
        return 2 + items.size
    }

    /**
     * Spacers use their own position as their id, and media rows use the entry's systemId.
     */
    override fun getItemId(position: Int): Long {
        return when(position) {
            0, itemCount - 1 -> position.toLong()
            else -> items[position - 1].systemId
        }
    }

    /**
     * Type 0 marks the two spacers and type 1 the media rows; onCreateViewHolder branches on the
     * same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0, itemCount - 1 -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MediaViewHolder) {
            val item = items[position - 1]
            // Selection is looked up by entry in selectedItems, not by position.
            val isSelected = selectedItems.contains(item)
            holder.bind(
                item,
                0,
                isSelected,
                multiSelect,
                SelectionHandler(this, position, item, 1) as (AppCompatImageView, FileEntry, Boolean) -> Unit,
                {}
            )
        }
        else if (holder is ResizableViewHolder) {
            // Position 0 takes startPadding, and the only other spacer, the last row, takes
            // endPadding.
            holder.setHeight(
                when(position) {
                    0 -> startPadding
                    else -> endPadding
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return ResizableViewHolder(
                FrameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            )
        }
        return MediaViewHolder(
            ListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ),
            imageLoader as (AppCompatImageView, FileEntry) -> Unit,
            itemSpacing,
            longClickListener as () -> Unit,
            itemClickListener as (Int) -> Unit
        )
    }

    /**
     * Membership is decided by position, and the entry is added or removed alongside it. Toggling
     * position 3 twice from an empty selection reports 1 and then 0.
     */
    fun toggleSelection(item: FileEntry, position: Int) {
        if (position in selectedPositions) {
            selectedItems.remove(item)
            selectedPositions.remove(position)
        }
        else {
            selectedItems.add(item)
            selectedPositions.add(position)
        }
        selectionListener(selectedItems.size)
    }
}
