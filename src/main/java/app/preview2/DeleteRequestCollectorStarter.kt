/*
 * Turns each delete result from the file-action view model into a user-facing outcome. On Android
 * R and newer, a success stores the returned entries and asks the system to confirm deleting the
 * current file. On older versions, a success removes the current item at once. Errors are logged
 * and shown as a toast, and collectLatest drops work for an older result when a newer one arrives.
 */
package app.preview2

import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import app.model2.ErrorResult2
import app.model2.FileEntry
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun collectDeleteRequest(activity: PhotoPreviewActivity) {
    activity.fileActionViewModel.deleteResult.collectLatest { result ->
        when (result) {
            is SuccessResult2<*> -> {
                // MediaStore.createDeleteRequest exists only from API 30, so older versions skip
                // the system confirmation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The entries are stored before the launch, so they are already set when the
                    // confirmation result returns; they stay set even if no request is launched.
                    activity.pendingDeleteItems = result.data as List<FileEntry>
                    // The request covers only the current file's URI, not the whole returned list;
                    // with no current file, nothing is launched.
                    val uri = activity.currentFile?.uri
                    if (uri != null) {
                        // Building or launching the request can throw; the failure is logged and
                        // reported by toast, and pendingDeleteItems keeps its new value.
                        try {
                            val request = MediaStore.createDeleteRequest(
                                activity.contentResolver,
                                listOf(uri)
                            )
                            activity.trashRequestLauncher.launch(
                                IntentSenderRequest.Builder(request).build()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(activity, activity.getString(R.string.string_delete_error), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    activity.removeCurrentItem()
                    Toast.makeText(activity, activity.getString(R.string.string_image_deleted), Toast.LENGTH_SHORT).show()
                }
            }
            is ErrorResult2 -> {
                result.error.printStackTrace()
                Toast.makeText(activity, activity.getString(R.string.string_delete_error), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
