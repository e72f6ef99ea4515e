/*
 * Feeds each selectionResult value to a FragmentResetHandler; a newer value cancels the handler
 * still running.
 */
package app.album.coroutines

import kotlinx.coroutines.flow.collectLatest

class FragmentFlowCollector(private val fragment: AlbumListFragment) {
    suspend operator fun invoke(): Unit = fragment.albumViewModel.selectionResult.collectLatest(FragmentResetHandler(fragment, null) as suspend (Any?) -> Unit)
}
