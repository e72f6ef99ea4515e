/*
 * Supplies the view model factory from a lazily resolved owner. It uses the owner's default
 * factory when the owner has one, and the given fragment's default factory otherwise.
 */
package app.mediadetails

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(private val entity: FileInfoDialogFragment, private val ownerProvider : Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProvider.value
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return factory ?: entity.defaultViewModelProviderFactory
    }
}
