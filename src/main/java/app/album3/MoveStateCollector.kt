package app.album3

import app.model2.AlbumEvent
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MoveStateCollector(owner: AlbumGroupSheet) {
  // Each result is handled without suspending, so collectLatest never cuts a handler short.
  owner.viewModel.moveResult.collectLatest { result ->
    AlbumMoveResultHandler(
      result = result as AlbumEvent?,
      owner = owner
    )
  }
}
