/*
 * Runs ItemStateHandler per value; a newer value cancels unfinished handling.
 */
package app.album3

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ItemStateCollector(owner: AlbumGroupSheet) {
  owner.viewModel.itemState.collectLatest(ItemStateHandler(owner))
}
