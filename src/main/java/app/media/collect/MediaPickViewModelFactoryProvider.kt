/*
 * Supplies the pick activity's default ViewModel factory, reading it again on every invocation.
 */
package app.media.collect

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.list.MediaPickActivity

class MediaPickViewModelFactoryProvider(
    private val activity: MediaPickActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
