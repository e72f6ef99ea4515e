package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaSelectionActivity
import kotlinx.coroutines.flow.collectLatest

/** Collects the view model's UI state and hands each state to [MediaSelectionStateObserver]. */
internal class MediaSelectionStateCollector(
    private val activity: MediaSelectionActivity,
) {
    suspend fun run() {
        // collectLatest cancels a handle call still running when a newer state arrives; loads it
        // launched keep running.
        activity.viewModel.uiState.collectLatest(MediaSelectionStateObserver(activity)::handle)
    }
}
