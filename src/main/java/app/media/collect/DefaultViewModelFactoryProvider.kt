/*
 * Hands back the activity's default ViewModel factory each time it is invoked, so the activity
 * serves as a factory supplier.
 */
package app.media.collect

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity

/** Provides the activity's default ViewModel factory */
internal class DefaultViewModelFactoryProvider(
    private val activity: MediaSelectionActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
