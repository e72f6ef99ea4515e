package app.editor.callbacks

import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.flow.collectLatest

internal class JobStateCollector(
    private val activity: ImageEditorActivity,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend () -> Unit {
    /**
     * collectLatest cancels an unfinished handleLoadResult when a newer state arrives.
     */
    override suspend operator fun invoke() {
        activity
            .editorViewModel
            .jobStateFlow
            .collectLatest(activity::handleLoadResult)
    }
}
