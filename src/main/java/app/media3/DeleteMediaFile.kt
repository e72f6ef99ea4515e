/*
 * Deletes the database record for a path, removes the matching content URI only when at least one
 * row was deleted, and emits that success flag.
 */
package app.media3

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.deleteMediaFile(owner: MediaRepository, path: String, imageUri: Uri?) {
    val fileDeleteDao = owner.database.fileDao()
    val result = fileDeleteDao.deleteByPath(path)
    val success = result > 0

    if (success && imageUri != null) {
        owner.localizedContext.contentResolver.delete(imageUri, null, null)
    }

    emit(success)
}
