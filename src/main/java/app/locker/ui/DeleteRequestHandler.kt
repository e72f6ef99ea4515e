/*
 * Reacts to a locker gallery delete event. On success with API 30 or newer, it stores the event's
 * list as mediaItems and builds a MediaStore delete request for the URIs in selectedItems, then
 * launches it so the user can confirm. On error, it prints the stack trace and shows a short
 * failure toast.
 */
package app.locker.ui

import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.FileEntry
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

internal fun deleteRequestHandler(binding: LockerGalleryActivity, it: AlbumEvent){
    when (it) {
        is SuccessResult2<*> -> {
            // MediaStore.createDeleteRequest exists only from API 30, so on older devices a
            // success event does nothing here.
            if (Build.VERSION.SDK_INT >= 30) {
                binding.mediaItems = it.data as List<FileEntry>?
                binding.selectedItems?.let { mediaItems ->
                    if (mediaItems.isNotEmpty()) {
                        val uriList = mediaItems.map { item -> item.uri }
                        val intentSender =
                            MediaStore.createDeleteRequest(binding.contentResolver, uriList)
                        binding.intentSenderLauncher.launch(
                            IntentSenderRequest.Builder(intentSender).build()
                        )
                    }
                }
            }
        }

        is ErrorResult2 -> {
            it.error.printStackTrace()
            Toast.makeText(binding, binding.getString(R.string.locker_gallery_delete_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
