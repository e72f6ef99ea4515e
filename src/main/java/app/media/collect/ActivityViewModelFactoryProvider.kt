/*
 * Returns the list activity's default ViewModel factory each time it is invoked, with nothing
 * stored between calls.
 */
package app.media.collect

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.list.MediaListActivity

internal class ActivityViewModelFactoryProvider(
    private val activity: MediaListActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
