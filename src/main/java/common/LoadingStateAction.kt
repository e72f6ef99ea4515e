package common

import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The catch of the editor's image load: a failed load closes the loading dialog that
 * LoadImageSuspend opened.
 */
class LoadingStateAction(
    private val activity: ImageEditorActivity,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        if (activity.currentFragment?.isAdded == true) {
            activity.currentFragment?.dismissAllowingStateLoss()
        }
        activity.currentFragment = null
    }
}
