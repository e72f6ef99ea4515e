/*
 * Function object that returns the activity's default ViewModel factory, read at the moment it is
 * invoked.
 */
package app.preview2

import androidx.lifecycle.ViewModelProvider

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

class ViewModelFactoryProvider(
    private val activity: PhotoPreviewActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
