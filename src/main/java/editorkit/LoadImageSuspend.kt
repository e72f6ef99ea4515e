package editorkit

import app.dialog.CircleLoadingDialogFragment
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The start of the editor's image load: shows the loading dialog and keeps it on the activity,
 * where EditorBitmapUpdater dismisses it.
 */
class LoadImageSuspend(
    private val activity: ImageEditorActivity,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val dialog = CircleLoadingDialogFragment()
        dialog.show(activity.supportFragmentManager, "LoadingDialog")
        activity.currentFragment = dialog
    }
}
