/*
 * Returns a deferred factory choice: the owner's default ViewModel factory if the owner offers
 * one, otherwise the fragment's default factory.
 */
package app.gallery.delete

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reading ownerLazy.value inside the lambda delays creating the owner until the factory is needed.
 */
private fun PhotosFragment.ownerViewModelProviderFactory(
    ownerLazy: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory =
            {
                val owner = ownerLazy.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            }
