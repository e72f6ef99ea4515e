/*
 * Returns SelectMediasActivity's default ViewModelProvider.Factory, read from the activity each
 * time it is invoked rather than at construction.
 */
package app.media.collect

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.list.SelectMediasActivity

internal class SelectMediasViewModelFactoryGetter(private val activity: SelectMediasActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
