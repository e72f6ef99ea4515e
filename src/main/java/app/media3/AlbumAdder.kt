/*
 * Puts an album name at the front of an AlbumList unless it is already present, in which case the
 * unchanged input is returned.
 */
package app.media3

import app.settings.AlbumList
import app.settings.AlbumListBuilder
import kotlin.jvm.internal.Ref

class AlbumAdder(
    private val albumName: String, private val flagHolder: Ref.BooleanRef
) : suspend (AlbumList) -> AlbumList {
    override suspend fun invoke(current: AlbumList): AlbumList = add(current)

    suspend fun add(current: AlbumList): AlbumList {
        val list = current.albumList.toMutableList()
        return if (list.contains(albumName)) {
            current
        } else {
            list.add(0, albumName)
            // The shared flag is raised only on this path and is never cleared here.
            flagHolder.element = true
            val builder: AlbumListBuilder = current.toBuilder()
            builder.clearAlbum()
            builder.addAllAlbum(ArrayList(list))
            builder.build()
        }
    }
}
