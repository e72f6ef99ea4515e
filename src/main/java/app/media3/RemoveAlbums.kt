/*
 * Returns an album list without the given names; each name removes only its first occurrence.
 */
package app.media3

import app.settings.AlbumList

fun AlbumList.removeAlbums(albumNames: List<String>): AlbumList {
    val list = albumList.toMutableList()
    albumNames.forEach {
        if (list.contains(it))
            list.remove(it)
    }
    return toBuilder().clearAlbum().addAllAlbum(list).build()
}
