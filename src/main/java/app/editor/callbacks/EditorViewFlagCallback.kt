/*
 * Adapts a function type taking View, Boolean and Boolean to
 * ImageEditorActivity.animateBottomPanel, binding the activity supplied at construction.
 */
package app.editor.callbacks

import android.view.View
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

class EditorViewFlagCallback(
    private val activity: ImageEditorActivity,
    private val variant: Int
) : Function3<View, Boolean, Boolean, Unit> {
    /**
     * Whatever the variant holds, the same call runs with the view and both flags forwarded in
     * their original order.
     */
    override fun invoke(view: View, flagOne: Boolean, flagTwo: Boolean) = when (variant) {
        0 -> ImageEditorActivity.animateBottomPanel(activity, view, flagOne, flagTwo)
        1 -> ImageEditorActivity.animateBottomPanel(activity, view, flagOne, flagTwo)
        2 -> ImageEditorActivity.animateBottomPanel(activity, view, flagOne, flagTwo)
        3 -> ImageEditorActivity.animateBottomPanel(activity, view, flagOne, flagTwo)
        else -> ImageEditorActivity.animateBottomPanel(activity, view, flagOne, flagTwo)
    }
}
