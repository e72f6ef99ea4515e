/*
 * Handles a tap on a cell: in selection mode it reports the entry through onPhotoSelect with
 * false, otherwise it opens it through the holder's onPhotoClick with the thumbnail view.
 */
package app.gallery

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.model2.FileEntry

class PhotoClickListener(private val onPhotoSelect: (AppCompatImageView, FileEntry, Boolean) -> Unit,
                         private val fileEntry: FileEntry, private val holder: MediaViewHolder, private val selectionMode: Boolean) : View.OnClickListener {
    
    override fun onClick(view: android.view.View?) {
        if (selectionMode) onPhotoSelect(holder.binding.iconEnd, fileEntry, false)
        else holder.onPhotoClick(holder.binding.iconEnd, fileEntry)
    }
}
