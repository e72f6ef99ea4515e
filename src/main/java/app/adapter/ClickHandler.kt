/*
 * Routes one click to the object in target, with type choosing which callback runs and how target
 * and data are cast. Types 0 to 12 each have a case, and any other type falls through to
 * StickerAdapter. If the type does not match the objects passed in, the casts throw a
 * ClassCastException, but only when the click happens.
 */
package app.adapter

import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import com.brivinor.photoeditor.view.AddAlbumView
import app.album2.AddAlbumViewHolder
import app.album2.AlbumAdapter
import app.async.ImageUtils
import app.editor.adapter.CategoryAdapter
import app.editor.adapter.CategoryViewHolder
import app.editor.adapter.EditMenuAdapter
import app.editor.adapter.MaterialImageAdapter
import app.editor.adapter.StickerAdapter
import app.editor.adapter.StickerAdapter.StickerViewHolder
import app.editor.ui.ChipTextAdapter
import app.editor.ui.SearchTimeAdapter
import app.gallery.adapter.BucketListAdapter
import app.model2.AlbumEvent
import app.model2.EditorSecondMenu
import app.model2.MediaBucketList
import app.model2.RatioItem
import app.model2.SearchTimeData
import app.model2.SuccessResult2
import app.model2.WatermarkMaterialData
import app.parcel.EditorAttribute

class ClickHandler(
    val type: Int,
    val target: Any,
    val data: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> (target as IconMenuAdapter).onItemClick.invoke(data as RatioItem)
            1 -> (target as ColorTextMenuAdapter).listener.invoke(data as EditorSecondMenu)
            2 -> (target as LayerListAdapter).onLayerClick.invoke(data as EditorAttribute)
            3 -> (target as BucketListAdapter).bucketListener.invoke(data as MediaBucketList)
            4 -> (target as SearchTimeAdapter).clickListener.invoke(
                data as SearchTimeData
            )
            5 -> (target as ChipTextAdapter).clickListener.invoke(data as String)
            // The wrapped action runs before the Snackbar is dismissed.
            6 -> { (data as View.OnClickListener).onClick(v); (target as Snackbar).dismiss() }
            7 -> ImageUtils.openPdf(
                target as PDFPreviewActivity,
                ((data as AlbumEvent) as SuccessResult2<Uri>).data as Uri
            )
            8 -> {
                val adapter = target as AlbumAdapter
                // Acts only while the adapter's title is null or empty; otherwise the click does
                // nothing.
                if (adapter.title == null || adapter.title!!.isEmpty()) {
                    adapter.config.invoke((data as AddAlbumViewHolder).binding.albumView as AddAlbumView)
                }
            }
            9 -> (target as AlbumAdapter).also {
                // Needs a non-null clicked view, which is passed on together with the bucket.
                it.callbacks.invoke(v!!, data as MediaBucketList)
            }
            // The listener gets the RatioItem's id, not the item.
            10 -> ((target as EditMenuAdapter).listener as (Any?) -> Any?).invoke((data as RatioItem).id)
            11 -> (target as MaterialImageAdapter).dispatcher.invoke(data as WatermarkMaterialData)
            12 -> (target as CategoryAdapter).also {
                var position: Int = it.selectedPosition
                // Clicking the row that is already selected does nothing. Otherwise, with row 2
                // selected and the holder at 5, rows 2 and 5 are redrawn and the listener gets
                // items[5] and 5.
                if (position != (data as CategoryViewHolder).bindingAdapterPosition) {
                    position = it.selectedPosition
                    it.selectedPosition = data.bindingAdapterPosition
                    it.notifyItemChanged(position)
                    it.notifyItemChanged(it.selectedPosition)
                    val data = it.items[it.selectedPosition]
                    val selectedPosition: Int = it.selectedPosition
                    it.listener.invoke(data, selectedPosition)
                }
            }
            else -> (target as StickerAdapter).also {
                // The sticker is taken at the holder's current adapter position and sent along
                // with the adapter's stickerMode.
                it.onStickerClicked.invoke(
                    it.stickerMode,
                    it.stickers[(data as StickerViewHolder).bindingAdapterPosition]
                )
            }
        }
    }
}
