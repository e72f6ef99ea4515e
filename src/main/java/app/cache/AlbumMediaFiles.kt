package app.cache

import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.model2.FileEntry

/**
 * The album flatten role of the merged [MediaUtils] class: the media of every bucket in a list of
 * album items, descending into groups.
 */
object AlbumMediaFiles {

    /** Media are appended in list order, depth first. */
    @JvmStatic
    fun flattenAlbums(albumItems: List<AlbumItem>): ArrayList<FileEntry> {
        val local = ArrayList<FileEntry>()
        for (t in albumItems) collectItems(local, t)
        return local
    }

    /** Items that are neither bucket nor group add nothing. */
    @JvmStatic
    fun collectItems(item: ArrayList<FileEntry>, t: AlbumItem) {
        when (t) {
            is AlbumBucket -> t.mediaList.forEach { item.add(it as FileEntry) }
            is AlbumGroup -> for (t2 in t.subGroup) collectItems(item, t2)
        }
    }
}
