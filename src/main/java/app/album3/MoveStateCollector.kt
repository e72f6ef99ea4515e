package app.album3

import app.model2.AlbumEvent
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MoveStateCollector(owner: AlbumGroupSheet) {
  // The outcome of adding the picked items to the chosen group (addItemsToAlbum). Each result is
  // handled without suspending, so collectLatest never cuts a handler short.
  owner.viewModel.addItemsResult.collectLatest { result ->
    AlbumMoveResultHandler(
      result = result as AlbumEvent?,
      owner = owner
    )
  }
}
