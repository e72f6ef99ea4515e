/*
 * Builds a lambda that reads the lazily supplied owner when called and returns its default
 * creation extras.
 */
package app.gallery.delete

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Owners without default extras yield CreationExtras.Empty.
 */
private fun viewModelCreationExtras(
    ownerLazy: Lazy<ViewModelStoreOwner>
): () -> CreationExtras =
{
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
