/*
 * On each flow event, asks for write access to the selected items before the move sheet opens. On
 * API 30 and above this goes through a MediaStore write request, whose RESULT_OK opens the sheet
 * in PhotosResultCallback mode 1. Below API 30 it stores pendingAction 1 and requests storage
 * permission. The emitted value is ignored.
 */
package app.gallery.delete

import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.flow.FlowCollector

class PhotosWriteRequestCollector(
    private val fragment: PhotosFragment
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val selectedItems = fragment.photosAdapter.selectedItems
            // An empty selection launches nothing on API 30 and above.
            if (selectedItems.isNotEmpty()) {
                val pendingIntent =
                    MediaStore.createWriteRequest(
                        fragment.requireContext().contentResolver,
                        selectedItems.map { item -> item.uri })
                val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
                fragment.writeRequestLauncher.launch(intentSenderRequest)
            }
        } else {
            fragment.pendingAction = 1
            fragment.startPendingAction()
        }
    }

}
