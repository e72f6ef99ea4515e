package entrylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameBinding
import app.binding.ListItemBinding
import app.editor.save.CallbackDispatcher
import app.editor3.SelectionHandler
import app.gallery.MediaViewHolder
import app.model2.FileEntry
import app.ui.binding.ResizableViewHolder
import com.brivinor.photoeditor.ui.trash.TrashActivity
import kotlinx.coroutines.flow.MutableStateFlow
import trash.TrashActionListener

/**
 * The trash grid. Rows are a header spacer, then the entries, then a footer spacer, so adapter
 * position p shows items[p - 1]. Cells show the days left before the entry expires; the check boxes
 * show while the screen is in edit mode.
 */
class FileEntryAdapter(val activity: TrashActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = ArrayList<FileEntry>()
    val selectedItems = ArrayList<FileEntry>()
    val checkedItems: ArrayList<FileEntry> get() = selectedItems
    val selectedPositions = LinkedHashSet<Int>()

    /** The selected count, for the edit toolbar's title. */
    val selectionChanged = MutableStateFlow(0)

    var headerHeight = 0
    var footerHeight = 0

    /**
     * Set when edit mode toggles: the cells rebind with or without their check boxes, and leaving
     * edit mode drops the selection.
     */
    var headerChanged = false
        set(value) {
            field = value
            if (!activity.isEditMode) {
                selectedItems.clear()
                selectedPositions.clear()
                onSelectionChanged(0)
            }
            notifyItemRangeChanged(1, items.size)
        }

    /** A long press on a cell starts the drag selection at its position. */
    @Suppress("UNCHECKED_CAST")
    val onItemClick = CallbackDispatcher(1, activity, TrashActivity::class.java, "startDragSelection",
        "startDragSelection(I)V", 0, 29) as (Int) -> Unit

    fun setData(entries: List<FileEntry>) {
        items.clear()
        selectedItems.clear()
        selectedPositions.clear()
        items.addAll(entries)
        onSelectionChanged(0)
        notifyDataSetChanged()
    }

    fun selectAll() {
        selectedItems.clear()
        selectedPositions.clear()
        selectedItems.addAll(items)
        selectedPositions.addAll(1..items.size)
        onSelectionChanged(selectedItems.size)
        notifyDataSetChanged()
    }

    fun toggleSelection(item: FileEntry, position: Int) {
        if (position in selectedPositions) {
            selectedItems.remove(item)
            selectedPositions.remove(position)
        } else {
            selectedItems.add(item)
            selectedPositions.add(position)
        }
        onSelectionChanged(selectedItems.size)
    }

    fun onSelectionChanged(count: Int) {
        selectionChanged.value = count
    }

    override fun getItemCount(): Int = items.size + 2

    override fun getItemViewType(position: Int): Int = if (position == 0 || position == items.size + 1) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return ResizableViewHolder(FrameBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
        return MediaViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent),
            TrashActionListener(activity, 0), onEditMode = { activity.toggleEditMode() })
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResizableViewHolder) {
            holder.setHeight(if (position == 0) headerHeight else footerHeight)
        } else if (holder is MediaViewHolder) {
            val item = items[position - 1]
            // Position 1 makes the cell show the days left.
            holder.bind(item, 1, selectedItems.contains(item), activity.isEditMode,
                SelectionHandler(this, position, item, 2) as (AppCompatImageView, FileEntry, Boolean) -> Unit, {})
        }
    }
}
