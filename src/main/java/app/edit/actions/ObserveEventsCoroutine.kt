/*
 * Collects userConfig with collectLatest, so a newer settings value cancels any EditModelUpdater
 * run still working on the previous one.
 */
package app.edit.actions

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import kotlinx.coroutines.flow.collectLatest
import app.settings.GallerySettings

suspend fun observeEvents(activity: EditPhotoActivity) {
  activity.viewModel.userConfig.collectLatest(EditModelUpdater(activity, null) as suspend (GallerySettings) -> Unit)
}
