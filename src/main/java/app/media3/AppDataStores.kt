/*
 * Holds six DataStore instances for gallery settings, search history, lock settings, private
 * albums, recommended colors and canvas sizes, and exposes the first two as flows.
 * updatePrivateAlbum runs AlbumAdder as the update transform and reads the Ref.BooleanRef it
 * shares with it. getPrivateAlbum checks the given string against the stored securityAnswer
 * through MediaUtils.verifyPassword.
 */
package app.media3

import androidx.datastore.core.DataStore
import app.async.MediaUtils
import app.settings.AlbumList
import app.settings.ColorList
import app.settings.CustomCanvasSizes
import app.settings.GallerySettings
import app.settings.HistoryMessage
import app.settings.LockSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

class AppDataStores(
    val userSettings: DataStore<GallerySettings>,
    val searchHistory: DataStore<HistoryMessage>,
    val lockerGalleryConfig: DataStore<LockSettings>,
    val privateAlbums: DataStore<AlbumList>,
    val recommendColors: DataStore<ColorList>,
    val customCanvasSize: DataStore<CustomCanvasSizes>
) {
    val userSettingsData: Flow<GallerySettings> = userSettings.data

    val searchHistoryData: Flow<HistoryMessage> = searchHistory.data

    /** Adds [album] to the private albums; true when it was not there yet. */
    suspend fun updatePrivateAlbum(album: String): Boolean {
        // AlbumAdder sets the flag only when it adds the album.
        val flagHolder = Ref.BooleanRef()
        val block = AlbumAdder(album, flagHolder)
        privateAlbums.updateData(block)
        // This is read after updateData returns, so the transform has finished with the flag.
        return flagHolder.element
    }

    suspend fun getPrivateAlbum(album: String): Boolean {
        val data = lockerGalleryConfig.data
        // first() suspends until the store has a value and takes only that one snapshot.
        val unLockData = data.first()
        return MediaUtils.verifyPassword(album, unLockData.securityAnswer)
    }
}
