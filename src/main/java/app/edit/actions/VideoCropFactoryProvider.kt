/*
 * Supplies the video crop activity's default ViewModel factory each time it is invoked.
 */
package app.edit.actions

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.edit.VideoCropActivity

class VideoCropFactoryProvider(private val activity: VideoCropActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
