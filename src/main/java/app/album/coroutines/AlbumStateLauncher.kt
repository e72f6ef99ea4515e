/*
 * Renders createAlbumResult states into the album list. A loading state creates an overlay only
 * when the adapter is empty and no overlay exists yet. Success replaces the adapter's items, hides
 * the overlay and stops the refresh spinner. An error or any other state also hides the overlay
 * and stops refreshing. collectLatest drops handling of a stale state once a newer one arrives.
 */
package app.album.coroutines

import app.editor.views.LifecycleOverlay
import app.model2.AlbumItem
import app.model2.ErrorResult2
import app.model2.LoadingState
import app.model2.SuccessResult2
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumListFragment.observeAlbumState(
) {
    albumViewModel.createAlbumResult.collectLatest { state ->
        when (state) {
            is LoadingState -> if (albumAdapter.displayItems.isEmpty() && overlay == null) {
                // Stored in overlay so that repeated loading states do not create a second one
                // while it exists.
                overlay = LifecycleOverlay(
                    lifecycle,
                    binding!!.root,
                    AlbumsProvider(this, 1) as () -> Unit
                )
            }
            is SuccessResult2<*> -> {
                @Suppress("UNCHECKED_CAST")
                val albums = state.data as List<AlbumItem>
                val empty = albums.isEmpty()
                // Receives true for an empty result, false otherwise; the error branch below also
                // passes true.
                setProgressVisible(empty)
                val adapter = albumAdapter
                // Clearing and re-adding keeps the same list object, and notifyDataSetChanged
                // rebinds every row because no per-item diff is computed.
                adapter.displayItems.clear()
                adapter.displayItems.addAll(albums)
                adapter.notifyDataSetChanged()
                overlay?.hide()
                binding!!.refreshLayout.isRefreshing = false
                // Only a non-empty result with mediaType 0 starts the preference read, scoped to
                // the view lifecycle.
                if (!empty && mediaType == 0) {
                    launchWithViewLifecycle { FragmentPreferencesReader(this)() }
                }
            }
            is ErrorResult2 -> {
                setProgressVisible(true)
                overlay?.hide()
                binding!!.refreshLayout.isRefreshing = false
            }
            else -> {
                overlay?.hide()
                binding!!.refreshLayout.isRefreshing = false
            }
        }
    }
}
