package mapping

import android.net.Uri
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.model2.FileEntry
import app.model2.SimpleAlbumItem

object AlbumItemMapper {

    /**
     * The parcelable form the group picker sheet takes: id, parent group, name, source type and a
     * cover (a group's first thumb; a bucket's cover, else its first media item).
     */
    @JvmStatic
    fun toSimpleItem(item: AlbumItem): SimpleAlbumItem {
        val thumbUri = when (item) {
            is AlbumGroup -> item.thumbs.firstOrNull()?.uri
            is AlbumBucket -> item.coverInfo?.let { Uri.parse(it.coverImageUriString) }
                ?: (item.mediaList.firstOrNull() as? FileEntry)?.uri
            else -> null
        }
        return SimpleAlbumItem(item.id, item.parentGroupId, item.albumName, item.sourceType, thumbUri)
    }
}
