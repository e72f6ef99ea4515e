/*
 * Returns the activity's default ViewModelProvider.Factory, reading it from the activity on each
 * call rather than keeping a copy.
 */
package app.editor.callbacks

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

internal class DefaultViewModelFactoryProvider(
    private val activity: ImageEditorActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
