/*
 * Adapts a Kotlin function type taking View, Int, Boolean and Boolean to
 * ImageEditorActivity.adjustBottomInset, binding the activity given at construction, so it can be
 * passed wherever such a lambda is expected.
 */
package app.editor.callbacks

import android.view.View
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

class EditorViewCallback(
    private val activity: ImageEditorActivity,
    private val variant: Int
) : Function4<View, Int, Boolean, Boolean, Unit> {
    /**
     * Every branch, else included, makes the same call with all four arguments forwarded
     * unchanged, so the variant value never alters the result.
     */
    override fun invoke(view: View, src: Int, flagOne: Boolean, flagTwo: Boolean) = when (variant) {
        0 -> ImageEditorActivity.adjustBottomInset(activity, view, src, flagOne, flagTwo)
        1 -> ImageEditorActivity.adjustBottomInset(activity, view, src, flagOne, flagTwo)
        2 -> ImageEditorActivity.adjustBottomInset(activity, view, src, flagOne, flagTwo)
        3 -> ImageEditorActivity.adjustBottomInset(activity, view, src, flagOne, flagTwo)
        else -> ImageEditorActivity.adjustBottomInset(activity, view, src, flagOne, flagTwo)
    }
}
