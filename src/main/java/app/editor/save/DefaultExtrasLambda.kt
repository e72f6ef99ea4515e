/*
 * Supplies creation extras for a view model lookup: it reads the lazy owner, which creates it on
 * first use, and returns that owner's default extras when it has them, otherwise the empty set.
 */
package app.editor.save

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class DefaultExtrasLambda(
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerProducer.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras else
            CreationExtras.Empty
    }
}
