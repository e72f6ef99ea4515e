package app.media3

import androidx.datastore.core.DataStore
import app.async.MediaUtils
import app.settings.LockSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

class AppDataStores(
    val userSettings: DataStore<Any>,
    val searchHistory: DataStore<Any>,
    val lockerGalleryConfig: DataStore<LockSettings>,
    val privateAlbums: DataStore<Any>,
    val recommendColors: DataStore<Any>,
    val customCanvasSize: DataStore<Any>
) {
    val userSettingsData: Flow<Any> = userSettings.data

    val searchHistoryData: Flow<Any> = searchHistory.data

    suspend fun updatePrivateAlbum(album: String): Any? {
        // Holds whatever AlbumAdder stores during the update. It stays null if nothing is set.
        val flagHolder = Ref.ObjectRef<Any?>()
        val block = AlbumAdder(album, flagHolder)
        privateAlbums.updateData(block)
        return flagHolder.element
    }

    suspend fun getPrivateAlbum(album: String): Boolean {
        // Reads only the current snapshot and checks the given string against securityAnswer.
        val data = lockerGalleryConfig.data
        val unLockData = data.first()
        return MediaUtils.verifyPassword(album, unLockData.securityAnswer)
    }
}
