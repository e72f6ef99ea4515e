/*
 * Handles the results of the fragment's activity launchers and also serves as the pull-to-refresh
 * listener. mode picks which launcher's handling applies: 0 a confirmed delete, 1 write access, 2
 * delete permission, and anything else a returned media Intent. onRefresh ignores mode.
 */
package app.gallery.delete

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivinor.photoeditor.R

class PhotosResultCallback(
    private val fragment: PhotosFragment,
    private val mode: Int
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Takes the same steps as PhotosInitializer mode 1: reload is re-enabled before refresh.
        fragment.reloadEnabled = true
        fragment.mediaViewModel.refresh()
    }
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Trashes the selection as it reads now, then reloads. It refreshes with
                    // reloadEnabled cleared, the reverse of the swipe path, which sets it true
                    // first.
                    fragment.operationViewModel.moveToTrash(fragment.photosAdapter.selectedItems)
                    fragment.mediaViewModel.reload()
                    fragment.mediaViewModel.reportRestorePosition()
                    fragment.reloadEnabled = false
                    fragment.mediaViewModel.refresh()
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Write access granted: opens the sheet with isMove true. Any other result
                    // code does nothing.
                    fragment.showMoveCopyAlbumSheet(true)
                }
            }
            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    Toast.makeText(
                        fragment.context,
                        fragment.getString(R.string.confirm_grant_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                    fragment.mediaViewModel.refresh()
                    fragment.mediaViewModel.reload()
                } else {
                    // When the request is not granted, pendingItems is shared if it is set.
                    // Nothing happens while it is null.
                    fragment.pendingItems?.let { it ->
                        fragment.operationViewModel.shareFiles(it)
                    }
                }
            }
            else -> {
                // A result with no Intent or no data URI is ignored entirely.
                result.data?.data?.also { uri ->
                    val selectedItems = fragment.photosAdapter.selectedItems
                    // An empty selection only shows the error toast and reloads. Otherwise the
                    // selection and the URI go to importFromUri, followed by the same reload.
                    if (selectedItems.isEmpty()) {
                        Toast.makeText(
                            fragment.context,
                            fragment.getString(R.string.mh__error_open_account),
                            Toast.LENGTH_SHORT
                        ).show()
                        fragment.mediaViewModel.reload()
                    } else {
                        fragment.operationViewModel.importFromUri(selectedItems, uri)
                        fragment.mediaViewModel.reload()
                    }
                }
            }
        }
    }
}
