/*
 * Runs GroupStateHandler per value; a newer value cancels unfinished handling.
 */
package app.album3

import kotlinx.coroutines.flow.collectLatest

internal suspend fun GroupStateCollector(owner: AlbumGroupSheet) {
  owner.viewModel.groupState.collectLatest(GroupStateHandler(owner))
}
