/*
 * Routes one row click from several unrelated lists to that list's adapter. The constructor takes
 * untyped slots whose meaning depends on type, and onClick casts them back to that kind's adapter,
 * holder and item. Selection changes share one pattern: store the new index, then redraw the old
 * and new rows with notifyItemChanged so each rebinds with its checked state. Actions go out
 * through callbacks held by the adapters.
 */
package app.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.brivinor.photoeditor.view.WatermarkMaterialView
import app.binding.BackgroundColorBinding
import app.model2.BackgroundColor
import app.model2.FileMediaItem
import app.model2.WatermarkMaterialData
import app.gallery.GalleryAdapter
import app.editor.adapter.CropModeAdapter
import app.editor.adapter.RecommendRepo
import app.editor.adapter.CropModeViewHolder
import app.editor.adapter.WatermarkAdapter
import app.editor.adapter.WatermarkViewHolder
import app.gallery.GalleryItemViewHolder

// type picks the click handling: 0 background color, 1 gallery, 2 crop mode, otherwise watermark
class ItemClickListener(
    private val in1: Any?,
    private val in2: Any?,
    private val position: Int,
    private val in3: Any?,
    private val type: Int,
) : View.OnClickListener {

    /**
     * Watermark rows take position first, but it is still stored in the third slot; kind 3 lands
     * in the else branch of onClick.
     */
    constructor(
        position: Int,
        adapter: WatermarkAdapter,
        holder: WatermarkViewHolder,
        item: WatermarkMaterialData,
    ) : this(adapter, holder, position, item, 3)

    /**
     * Crop mode rows use kind 2, storing adapter, holder and item in that slot order.
     */
    constructor(
        adapter: CropModeAdapter,
        position: Int,
        holder: CropModeViewHolder,
        item: RecommendRepo,
    ) : this(adapter, holder, position, item, 2)

    override fun onClick(v: View) {
        when (type) {
            2 -> {
                val cropModeAdapter = this.in1.let { it as CropModeAdapter }
                val previousIndex = cropModeAdapter.selectedIndex
                // Tapping the row that is already selected does nothing, so the listener fires
                // only on a real change.
                if (previousIndex != position) {
                    cropModeAdapter.selectedIndex = position
                    cropModeAdapter.notifyItemChanged(previousIndex)
                    cropModeAdapter.notifyItemChanged(cropModeAdapter.selectedIndex)
                    val textView = (this.in2 as CropModeViewHolder).binding.indicator as AppCompatCheckedTextView
                    val value = (this.in3 as RecommendRepo).id
                    // The listener gets the row's checked text view, the item's id and the new
                    // position.
                    cropModeAdapter.listener.invoke(textView, value, position)
                }
            }
            1 -> {
                val galleryAdapter = this.in1 as GalleryAdapter
                val fileMediaItem = this.in2 as FileMediaItem
                // In selection mode a tap toggles the item and redraws only its row; otherwise it
                // opens the entry through photoClickCallback, passing the iconEnd view.
                if (galleryAdapter.selectionMode) {
                    galleryAdapter.toggleSelection(fileMediaItem, position)
                    galleryAdapter.notifyItemChanged(position)
                } else {
                    val imageView = (this.in3 as GalleryItemViewHolder).binding.iconEnd
                    val fileEntry = fileMediaItem.fileEntry
                    galleryAdapter.photoClickCallback.invoke(imageView, fileEntry)
                }
            }
            0 -> {
                val backgroundColorView = (in1 as BackgroundColorBinding).backgroundView
                val delegate = in2 as BackgroundColorDelegate
                val item = in3 as BackgroundColor

                // Checkable swatches select on first tap; a second tap on the checked one releases
                // its destColor, but only when it draws its icon.
                if (backgroundColorView.isCheckable) {
                    if (backgroundColorView.checked) {
                        if (backgroundColorView.drawIcon) {
                            delegate.onRelease(backgroundColorView.destColor)
                        }
                    } else {
                        // Example: with row 2 selected, tapping row 5 sets lastPosition 2 and
                        // selectedPosition 5, sends the colors, then redraws rows 2 and 5.
                        delegate.lastPosition = delegate.selectedPosition
                        delegate.selectedPosition = position
                        // An item with no colorArray is sent as a one-element array of its single
                        // color.
                        val colors = item.colorArray ?: intArrayOf(item.color)
                        delegate.onPick(colors)
                        if (delegate.lastPosition != -1) {
                            delegate.notifyItemChanged(delegate.lastPosition)
                        }
                        delegate.notifyItemChanged(delegate.selectedPosition)
                    }
                } else {
                    // Non-checkable items act by displayMode: 0 calls the listener, 4 releases a
                    // color, and any other mode ignores the tap.
                    val mode = item.displayMode
                    if (mode == 0) {
                        delegate.listener()
                    } else if (mode == 4) {
                        var releaseColor: Int? = -1
                        // The release color is the selected item's color only when that item has
                        // displayMode 2; otherwise -1 is sent.
                        val colorItem = delegate.items.getOrNull(delegate.selectedPosition) as BackgroundColor?
                        if (colorItem != null && colorItem.displayMode == 2) {
                            releaseColor = colorItem.color
                        }
                        delegate.onRelease(releaseColor)
                    }
                }
            }
            else -> {
                val watermarkAdapter = in1 as WatermarkAdapter
                // The first three positions are fixed action rows; only positions 3 and up are
                // selectable materials.
                when (position) {
                    0 -> {
                        val materialView = (in2 as WatermarkViewHolder).binding.indicator as WatermarkMaterialView
                        watermarkAdapter.watermarkListener.invoke(materialView)
                    }
                    1 -> {
                        watermarkAdapter.bitmapSource.invoke()
                    }
                    2 -> {
                        watermarkAdapter.iconSource.invoke()
                    }
                    else -> {
                        val selectedPosition = watermarkAdapter.selectedPosition
                        if (selectedPosition != position) {
                            watermarkAdapter.selectedPosition = position
                            // Unlike crop mode, an initial -1 selection is not redrawn.
                            if (selectedPosition != -1) {
                                watermarkAdapter.notifyItemChanged(selectedPosition)
                            }
                            watermarkAdapter.notifyItemChanged(watermarkAdapter.selectedPosition)
                            val imagePath = (in3 as WatermarkMaterialData).imageUri
                            // The row still becomes selected when imageUri is null; only the
                            // materialSource call is skipped.
                            imagePath?.let {
                                watermarkAdapter.materialSource.invoke(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
