/*
 * Returns a deferred source of creation extras: the owner's defaults when it provides them,
 * otherwise CreationExtras.Empty.
 */
package app.gallery.delete

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The owner is first resolved when the lambda runs.
 */
private fun ownerViewModelCreationExtras(
    ownerLazy: Lazy<ViewModelStoreOwner>
): () -> CreationExtras =
            {
                val owner = ownerLazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
