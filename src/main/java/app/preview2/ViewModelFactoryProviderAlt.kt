/*
 * Behaves like ViewModelFactoryProvider: each call returns the activity's current default
 * ViewModel factory.
 */
package app.preview2

import androidx.lifecycle.ViewModelProvider

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

class ViewModelFactoryProviderAlt(
    private val activity: PhotoPreviewActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
