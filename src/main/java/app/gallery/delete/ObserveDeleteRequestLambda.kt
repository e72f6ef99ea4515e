/*
 * Reacts to each delete result from the operation ViewModel along a per-version path. On Android
 * 11 and later, a success launches the system delete-confirmation flow. On older versions, a
 * success shows a toast and clears the selection. Any error shows a failure toast.
 */
package app.gallery.delete

import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import app.model.ErrorResult
import app.model2.FileEntry
import app.model.SuccessResult
import kotlinx.coroutines.flow.collectLatest
import com.brivinor.photoeditor.R

internal suspend fun PhotosFragment.observeDeleteRequest() {
        // collectLatest drops handling of an older result once a newer one arrives.
        operationViewModel.deleteResult.collectLatest { result ->
            when (result) {
                is SuccessResult<*> -> {
                    // On Android 11+, initiate system deletion
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        pendingItems = result.data as MutableList<FileEntry>
                        // The request covers the adapter's current selection, while the result
                        // data goes to pendingItems.
                        val toDelete: List<FileEntry> = photosAdapter.selectedItems
                        // With nothing selected, no system request is launched.
                        if (toDelete.isNotEmpty()) {
                            val pi = MediaStore.createDeleteRequest(
                                requireContext().contentResolver,
                                toDelete.map { it.uri }
                            )
                            val intentSenderRequest = IntentSenderRequest.Builder(pi).build()
                            // The system asks the user to confirm, and the outcome returns through
                            // deletePermissionLauncher.
                            deletePermissionLauncher.launch(intentSenderRequest)
                        }
                    } else {
                        // On older versions, deletion completes without system dialog
                        Toast.makeText(
                            context,
                            getString(R.string.photos_deleted_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                        mediaViewModel.clearSelection()
                    }
                }

                is ErrorResult -> {
                    Toast.makeText(
                        context,
                        getString(R.string.photos_delete_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
