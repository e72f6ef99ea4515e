package app.editor.callbacks

import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.flow.collectLatest

internal class JobStateCollector(
    private val activity: ImageEditorActivity,
) {
    /**
     * collectLatest cancels an unfinished handleLoadResult when a newer state arrives.
     */
    suspend operator fun invoke() {
        activity
            .editorViewModel
            .jobStateFlow
            .collectLatest(activity::handleLoadResult)
    }
}
