/*
 * Reacts to delete events for the list activity. On Android 11 and above, a success starts the
 * system's batch delete confirmation for the chosen files. On older versions, a success reloads
 * the media directly. Failures print the stack trace and show a failure toast.
 */
package app.media.collect

import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteMediasCollector(private val activity: MediaListActivity) : FlowCollector<AlbumEvent> {
    override suspend fun emit(value: AlbumEvent) {
        when (value) {
            is SuccessResult2<*> -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 安卓 11 及以上
                    // The success payload is stored as the activity's disabled buckets before the
                    // confirmation request is built.
                    activity.disabledBuckets = value.data as MutableList<String>?
                    // 系统批量为一个确认弹窗请求删除
                    val selectedItems = when (activity.mediaType) {
                        6 -> activity.pendingFiles
                        else -> activity.mediaAdapter.items
                    }
                    // With a null or empty selection, no request is launched, because
                    // createDeleteRequest needs at least one URI.
                    if (!selectedItems.isNullOrEmpty()) {
                        val pendingIntent = MediaStore.createDeleteRequest(
                            activity.contentResolver, selectedItems.map { it.uri })
                        // The confirmation result returns through updateLauncher, so any follow-up
                        // after the user answers happens there.
                        activity.updateLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
                    }
                } else {
                    // For media type 6, this path only reloads. Other types also leave selection
                    // mode and confirm the deletion with a toast.
                    if (activity.mediaType == 6) {
                        activity.loadMedia()
                    } else {
                        activity.loadMedia()
                        activity.toggleSelectionMode()
                        Toast.makeText(activity.applicationContext, activity.getString(R.string.deleted_media_files),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
            is ErrorResult2 -> {
                value.error.printStackTrace()
                Toast.makeText(activity.applicationContext, activity.getString(R.string.modify_media_files_failed),
                    Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
