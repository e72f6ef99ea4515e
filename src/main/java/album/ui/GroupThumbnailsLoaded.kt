package album.ui

import android.graphics.Bitmap
import app.model2.AlbumGroup

/**
 * Shows the loaded thumbnails of group on holder, unless the holder has meanwhile been rebound to
 * another position.
 */
class GroupThumbnailsLoaded(
    val holder: AlbumGroupHolder,
    val position: Int,
    val group: AlbumGroup
) : (List<Bitmap?>) -> Unit {

    override fun invoke(bitmaps: List<Bitmap?>) {
        if (holder.bindingAdapterPosition == position) {
            holder.binding.groupView.setThumbnailsWithInfo(group.thumbs, bitmaps)
        }
    }
}
