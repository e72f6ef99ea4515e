/*
 * Collects the view model's configState and hands each value to a ConfigCollector; collectLatest
 * cancels an unfinished handler whenever a newer value arrives.
 */
package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import kotlinx.coroutines.flow.collectLatest

class AlbumStateCollector(
    private val activity: PhotoPreviewActivity,
) {
    suspend fun invokeSuspend() {
        val flow = activity.fileActionViewModel.configState
        flow.collectLatest(ConfigCollector(activity, null) as suspend (Any?) -> Unit)
    }
}
