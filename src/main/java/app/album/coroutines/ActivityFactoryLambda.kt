/*
 * Returns the album groups activity's default ViewModel factory each time it is invoked, as a
 * no-argument function.
 */
package app.album.coroutines

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity

class ActivityFactoryLambda(
    private val activity: AlbumGroupsActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
