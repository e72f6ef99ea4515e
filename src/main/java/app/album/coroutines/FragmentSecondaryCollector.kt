/*
 * Feeds each moveResult value to a FragmentRetryHandler; a newer value cancels the handler still
 * running.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

class FragmentSecondaryCollector(private val fragment: AlbumListFragment) {
    suspend operator fun invoke(): Unit = fragment.albumViewModel.moveResult.collectLatest(FragmentRetryHandler(fragment, null) as suspend (Any?) -> Unit)
}
