/*
 * Replaces the first album entry equal to trackToRemove with trackToAdd and returns a rebuilt copy
 * of the AlbumList.
 */
package app.media3

import app.settings.AlbumList

class AlbumTrackRemover(private val trackToRemove: String, private val trackToAdd: String) :
    suspend (AlbumList) -> AlbumList {
    override suspend fun invoke(p1: AlbumList): AlbumList {
        val albumList = p1.albumList.toMutableList()
        // indexOf finds only the first match, so later duplicates stay; with no match the input is
        // returned unchanged.
        val index = albumList.indexOf(trackToRemove)
        if (index != -1) {
            albumList[index] = trackToAdd
            return p1.toBuilder()
                .clearAlbum()
                .addAllAlbum(albumList)
                .build()
        }
        return p1
    }
}
