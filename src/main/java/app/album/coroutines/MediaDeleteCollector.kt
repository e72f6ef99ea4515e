/*
 * Reacts to a delete event for AlbumListFragment. On success it either asks the system to confirm
 * deleting the selected files or, below Android 11, reports success and reloads. On an error it
 * shows a failure toast, and any other event is ignored.
 */
package app.album.coroutines

import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import com.brivinor.photoeditor.R
import app.cache.AlbumMediaFiles as MediaUtils
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.FileEntry
import app.model2.SuccessResult2

class MediaDeleteCollector(
    private val owner: AlbumListFragment
) {

    suspend fun onEvent(event: AlbumEvent?) {
        if (event is SuccessResult2<*>) {
            // From API 30 the files go through MediaStore.createDeleteRequest, whose system dialog
            // result comes back through trashRequestLauncher; meanwhile the event's Int list is
            // kept in pendingDeleteItems.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val list = event.data as List<Int>
                owner.pendingDeleteItems = list
                val items = MediaUtils.flattenAlbums(owner.albumAdapter.selectedItems)
                // Every flattened entry must be a FileEntry, or the cast throws.
                val uris = items.map { (it as FileEntry).uri }
                val pendingIntent = MediaStore.createDeleteRequest(
                    owner.requireContext().contentResolver,
                    uris
                )
                val request = IntentSenderRequest.Builder(pendingIntent).build()
                owner.trashRequestLauncher.launch(request)
            } else {
                Toast.makeText(
                    owner.context,
                    owner.getString(R.string.album_processing_success),
                    Toast.LENGTH_SHORT
                ).show()
                owner.sharedViewModel.refresh(); owner.sharedViewModel.reload()
            }
        } else if (event is ErrorResult2) {
            Toast.makeText(owner.context, owner.getString(R.string.album_processing_failed), Toast.LENGTH_SHORT).show()
        }
    }

}
