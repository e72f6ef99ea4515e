package app.main

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * The file of each settings DataStore, by the index the app graph passes. DataStore files live
 * under the app's files/datastore directory. Only one active DataStore may use each of these names.
 */
class DataStoreFileSupplier(private val context: Context, private val index: Int) : () -> File {
    override fun invoke(): File = when (index) {
        18 -> context.dataStoreFile("search_history.pb")
        19 -> context.dataStoreFile("locker_gallery_config.pb")
        20 -> context.dataStoreFile("private_albums.pb")
        21 -> context.dataStoreFile("custom_canvas_size.pb")
        22 -> context.dataStoreFile("recommend_colors.pb")
        else -> context.dataStoreFile("user_settings.pb")
    }
}
