/*
 * Supplies the view model factory: the owner's default factory when the value in ownerLazy
 * provides one, otherwise this fragment's defaultViewModelProviderFactory. The owner must be a
 * ViewModelStoreOwner, or the cast throws.
 */
package app.album3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelDefaultFactory(
    val fragment: AlbumSelectDialog,
    val ownerLazy: Lazy<*>,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value as ViewModelStoreOwner
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
