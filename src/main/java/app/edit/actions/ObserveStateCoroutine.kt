/*
 * Collects dataFlow with collectLatest, handing each possibly null AlbumStateEvent to
 * EditStateCollector and cancelling its previous run when a newer event arrives.
 */
package app.edit.actions

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import kotlinx.coroutines.flow.collectLatest
import app.model2.AlbumStateEvent

suspend fun observeState(activity: EditPhotoActivity) {
  activity.viewModel.dataFlow.collectLatest(EditStateCollector(activity, null) as suspend (AlbumStateEvent?) -> Unit)
}
