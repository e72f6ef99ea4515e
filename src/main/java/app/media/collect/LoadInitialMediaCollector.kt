/*
 * Collects the action view model's delete flow. Each value is cast to AlbumEvent and handled by a
 * fresh DeleteMediasCollector, and a value of another type throws ClassCastException.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlinx.coroutines.flow.collectLatest
import app.model2.AlbumEvent

internal class LoadInitialMediaCollector(private val activity: MediaListActivity) {
    suspend operator fun invoke() {
        activity.actionViewModel.deleteFlow
            .collectLatest { DeleteMediasCollector(activity).emit(it as AlbumEvent) }
    }
}
