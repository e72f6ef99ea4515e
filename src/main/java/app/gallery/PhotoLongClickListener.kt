/*
 * Handles a long press on a cell: onEditModeRequested always runs, outside selection mode
 * holder.onEditMode runs as well, and in both modes the entry goes to onPhotoLongClick with true.
 */
package app.gallery

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.model2.FileEntry

class PhotoLongClickListener(private val onEditModeRequested: () -> Unit,
                             private val selectionMode: Boolean, private val holder: MediaViewHolder,
                             private val onPhotoLongClick: (AppCompatImageView, FileEntry, Boolean) -> Unit, private val fileEntry: FileEntry) : View.OnLongClickListener {
    
    override fun onLongClick(view: View?): Boolean {
        onEditModeRequested()
        when (selectionMode) {
            false -> { holder.onEditMode(); onPhotoLongClick(holder.binding.iconEnd, fileEntry, true) }
            true -> onPhotoLongClick(holder.binding.iconEnd, fileEntry, true)
        }
        // Returning true consumes the press, so no click follows it.
        return true
    }
}
