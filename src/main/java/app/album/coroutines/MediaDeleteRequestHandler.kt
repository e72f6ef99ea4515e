/*
 * Reacts to delete results on the groups screen. On success with Android 11 or newer, it stores
 * the result list in pendingList and launches a system delete request for every media item in the
 * selected albums. On older versions it shows a success toast and calls toggleSelectionMode. An
 * error shows a failure toast, and other values are ignored.
 */
package app.album.coroutines

import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import app.cache.AlbumMediaFiles as MediaUtils
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity

class MediaDeleteRequestHandler(private val activity: AlbumGroupsActivity) {
    suspend operator fun invoke(value: AlbumEvent?) {
        if (value is SuccessResult2<*>) {
            // createDeleteRequest exists only from API 30, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val list = value.data as List<*>
                activity.pendingList = list
                val mediaList = MediaUtils.flattenAlbums(activity.groupAdapter.selectedItems)
                val contentResolver = activity.contentResolver
                val mapped = mediaList.map { it.uri }
                // The system asks the user to confirm the deletion
                val intent = MediaStore.createDeleteRequest(contentResolver, mapped)
                val sender = IntentSenderRequest.Builder(intent).build()
                activity.intentSenderLauncher.launch(sender)
            } else {
                Toast.makeText(activity, activity.getString(R.string.group_delete_success), 0).show()
                activity.toggleSelectionMode()
            }
        } else if (value is ErrorResult2) {
            Toast.makeText(activity, activity.getString(R.string.group_delete_failed), 0).show()
        }
    }
}
