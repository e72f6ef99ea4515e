/*
 * Supplies CreationExtras for the view model. It returns the producer's value when that is
 * non-null. Otherwise it returns the owner's default extras when the owner has a default factory,
 * and CreationExtras.Empty in every other case.
 */
package app.album3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtras(
    val extrasProducer: DialogValueProducer,
    val ownerLazy: Lazy<*>,
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        val extras = extrasProducer.invoke() as CreationExtras?
        if (extras != null) {
            return extras
        }
        val owner = ownerLazy.value as ViewModelStoreOwner
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
