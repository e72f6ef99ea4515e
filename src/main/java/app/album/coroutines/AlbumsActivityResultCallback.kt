/*
 * Receives the fragment's activity results and forwards swipe-to-refresh to the fragment; the
 * index picks which launcher's result a given instance handles. Branches 0 and else read a
 * returned Intent and open the slideshow or the editor. Branches 1, 3, 4 and 6 check the result
 * code. Branch 5 applies a picked cover to the first selected bucket. Index 2 has no branch of its
 * own and, like any index above 6, lands in else. onRefresh ignores the index.
 */
package app.album.coroutines

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import album.AlbumViewModel
import app.model2.AlbumBucket
import app.model2.FileEntry
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity

class AlbumsActivityResultCallback(
    private val fragment: AlbumListFragment,
    private val index: Int
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() = fragment.onRefreshRequested()

    override fun onActivityResult(result: ActivityResult) {
        when (index) {
            0 -> {
                // Returns without doing anything when the result has no Intent or no
                // selected-media list.
                val data = result.data ?: return
                val selected = IntentCompat.getParcelableArrayListExtra(
                    data,
                    "key_selected_medias",
                    FileEntry::class.java
                ) ?: return
                // Only the uris are passed on, and an empty selection still opens the slideshow.
                // putParcelableArrayListExtra needs an ArrayList, so the mapped list is copied
                // into one.
                val uris = selected.map { it.uri }
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        SlideshowActivity::class.java
                    ).also {
                        it.putParcelableArrayListExtra(
                            "key_photo_uris",
                            ArrayList(uris)
                        )
                    })
            }

            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // The current selection is uploaded only on RESULT_OK; any other result leaves
                    // it as it is.
                    AlbumViewModel.uploadItems(
                        fragment.albumViewModel,
                        fragment.albumAdapter.selectedItems
                    )
                }
            }

            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.showRenameDialog()
                }
            }

            4 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    Toast.makeText(
                        fragment.context,
                        fragment.getString(R.string.msg_delete_success), Toast.LENGTH_SHORT
                    ).show()

                    // On success the user sees a toast, then the shared view model is refreshed
                    // and reloaded, in that order.
                    fragment.sharedViewModel.refresh()
                    fragment.sharedViewModel.reload()

                } else {
                    // Any other result code hands the fragment's pending items to deleteFiles.
                    // Nothing happens when no items are pending.
                    fragment.pendingDeleteItems?.let {
                        fragment.albumViewModel.deleteFiles(it)
                    }
                }
            }

            5 -> {
                val newCoverUri = result.data?.data
                // The cover changes only when a uri came back and the first selected item is a
                // bucket. An empty selection or a group there leaves everything unchanged.
                val targetAlbum =
                    fragment.albumAdapter.selectedItems.getOrNull(0) as? AlbumBucket

                if (newCoverUri != null && targetAlbum != null) {
                    val viewModel = fragment.albumViewModel
                    viewModel.updateAlbumCover2(
                        targetAlbum, newCoverUri, viewModel.displayMode.toLong()
                    )
                }
            }

            6 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.startActivity(
                        Intent(fragment.context, LockerGalleryActivity::class.java)
                    )
                }
            }

            else -> {
                // Without a returned uri this returns silently; otherwise it opens the editor on
                // that uri.
                val uri = result.data?.data ?: return
                fragment.startActivity(Intent(
                    fragment.context,
                    ImageEditorActivity::class.java
                ).also {
                    it.putExtra("key_photo_uri", uri)
                })
            }
        }
    }
}
