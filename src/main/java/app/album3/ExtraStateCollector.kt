/*
 * Runs ExtraStateHandler per value; a newer value cancels unfinished handling.
 */
package app.album3

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ExtraStateCollector(owner: AlbumGroupSheet) {
  owner.viewModel.extraState.collectLatest(ExtraStateHandler(owner))
}
