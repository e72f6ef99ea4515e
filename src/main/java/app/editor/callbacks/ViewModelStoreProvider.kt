/*
 * Returns the activity's ViewModelStore for kind 0 and its default CreationExtras for any other
 * kind, reading both from the activity on each call.
 */
package app.editor.callbacks

import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

internal class ViewModelStoreProvider : Function0<Any?> {

    private val activity: ImageEditorActivity
    private val kind: Int

    constructor(activity: ImageEditorActivity, kind: Int) : super() {
        this.activity = activity
        this.kind = kind
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
