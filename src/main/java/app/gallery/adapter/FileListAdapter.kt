/*
 * Shows file entries in a four-column grid with square thumbnails. Each cell is sized once, in
 * init, from the screen width. The list ends with one extra view of type 0 whose height comes from
 * selectionState. The other cells show a check box when showCheckBoxes is set, a selected mark
 * when the entry is in selectedItems, and video or GIF badges. Clicks go to ItemClickListener2
 * with the bound position.
 */
package app.gallery.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.ItemClickListener2
import app.async.MediaUtils
import app.binding.FrameBinding
import app.binding.ShapeItemBinding
import app.media.collect.MediaSelectionResultHandler
import app.model2.FileEntry
import app.ui.binding.ResizableViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.checkbox.MaterialCheckBox
import com.brivinor.photoeditor.view.BorderImageView
import kotlin.reflect.KClass
import kotlin.math.roundToInt

class FileListAdapter(
    @JvmField val showCheckBoxes: Boolean,
    @JvmField val selectListener: MediaSelectionResultHandler,
    @JvmField val openListener: MediaSelectionResultHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public mutable lists; whether a cell is selected is decided by whether selectedItems
     * contains its entry, using the entry's equals.
     */
    @JvmField val items = arrayListOf<FileEntry>()
    @JvmField val selectedItems = arrayListOf<FileEntry>()

    /**
     * Computed once from the screen width at construction, so later width changes do not resize
     * cells.
     */
    val itemSize: Int

    /**
     * Read only when the trailing view is bound, so a change shows only after that position is
     * rebound.
     */
    var selectionState = 0

    init {
        val screenWidth = MediaUtils.getScreenWidth()
        // Convert 16dp to px
        val sidePadding = Resources.getSystem().displayMetrics.density * 16
        val sideType: KClass<*> = Int::class
        val sidePaddingPx: Number = if (sideType == Int::class) {
            sidePadding.roundToInt()
        } else {
            if (sideType != Float::class) {
                throw IllegalStateException("Type not support.")
            }
            sidePadding as Any as Int
        }
        // Padding is removed from both sides. Example: 1080 px at density 3 gives 48 px per side
        // and 984 px left.
        val availableWidth = screenWidth - sidePaddingPx.toInt() * 2
        // Convert 8dp to px
        val spacing = Resources.getSystem().displayMetrics.density * 8
        val spacingType: KClass<*> = Int::class
        val spacingPx: Int = if (spacingType == Int::class) {
            spacing.roundToInt()
        } else {
            if (spacingType != Float::class) {
                throw IllegalStateException("Type not support.")
            }
            spacing as Any as Int
        }
        // Four columns share three gaps, and integer division rounds down. Example: 984 minus 3
        // times 24 is 912, so each cell is 228 px.
        itemSize = (availableWidth - spacingPx * 3) / 4
    }

    /**
     * One more than the entries, for the trailing view that follows them.
     */
    override fun getItemCount(): Int = items.size + 1

    // The extra last position uses view type 0
    override fun getItemViewType(position: Int): Int =
        if (position == items.size) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on holder type: the trailing view gets its height, and entry cells get their
        // data.
        if (holder is ResizableViewHolder) {
            holder.setHeight(selectionState)
        } else if (holder is FileItemViewHolder) {
            val item = items[position]
            val adapter = holder.adapter
            // Looked up by a linear search of the selection list on every bind.
            val selected = adapter.selectedItems.contains(item)
            holder.binding.apply {
                (viewNewMark as MaterialCheckBox).isChecked = selected
                // The selected mark follows the selection, while the check box's visibility
                // follows showCheckBoxes.
                textType.visibility = if (selected) View.VISIBLE else View.GONE
                (viewNewMark as MaterialCheckBox).visibility = if (adapter.showCheckBoxes) View.VISIBLE else View.GONE
                // Badges show only for video or GIF entries; the visibility is set on every bind
                // because cells are recycled.
                textName.visibility = if (item.isVideo) View.VISIBLE else View.GONE
                imageFrame.visibility = if (item.isGif) View.VISIBLE else View.GONE
                val thumbnail = switchAllowTransform as BorderImageView
                Glide.with(thumbnail).asBitmap().load(item.uri).placeholder(2131231325)
                    .error(2131231325).into(thumbnail)
                // The listener keeps the position from bind time, which goes stale if items move
                // without being rebound.
                rootView.setOnClickListener(ItemClickListener2(adapter, position, 7, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            // View type 0 is the trailing view, built from a frame binding.
            return ResizableViewHolder(FrameBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
        val view = LayoutInflater.from(parent.context).inflate(2131558548, parent, false)
        // missingId tracks the view being looked up, so the exception below names the first
        // required child that is absent.
        var missingId = 2131361975
        val checkBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, 2131361975)
        if (checkBox != null) {
            missingId = 2131362024
            val overlay = ViewBindings.findChildViewById<View>(view, 2131362024)
            if (overlay != null) {
                missingId = 2131362251
                val label = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362251)
                if (label != null) {
                    missingId = 2131362298
                    val thumbnail = ViewBindings.findChildViewById<BorderImageView>(view, 2131362298)
                    if (thumbnail != null) {
                        missingId = 2131362847
                        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362847)
                        if (icon != null) {
                            val layout = view as ConstraintLayout
                            val binding = ShapeItemBinding(layout, checkBox, overlay, label, thumbnail, icon)
                            return FileItemViewHolder(this, binding)
                        }
                    }
                }
            }
        }
        // Thrown when the inflated layout lacks one of the five required child views.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }
}
