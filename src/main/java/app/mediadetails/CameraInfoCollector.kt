/*
 * Feeds each value of the fragment's albums flow to the camera-info handler, dropping unfinished
 * handling when a newer value arrives.
 */
package app.mediadetails

import app.albums.AlbumsViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun collectCameraInfo(fragment: FileInfoDialogFragment) {
    val albumsViewModel = fragment.viewModel
    val fn = MediaDetailsFunction(fragment, 0)
    albumsViewModel.albums.collectLatest(fn::emit)
}
